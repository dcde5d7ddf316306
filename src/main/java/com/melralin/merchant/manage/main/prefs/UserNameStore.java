/*
 * Saves and reads the user name under the "userName" preference key through the application
 * context. Reads turn a null or empty stored value into "", so callers always get a non-null
 * string.
 */
package com.melralin.merchant.manage.main.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.melralin.library.util.PreferenceUtil;

public class UserNameStore {
    public static void saveUserName(Context context, String userName) {
        PreferenceUtil.getInstance(context.getApplicationContext()).putString("userName", userName);
    }

    public static String getUserName(Context context) {
        String userName = PreferenceUtil.getInstance(context.getApplicationContext()).getString("userName");
        return TextUtils.isEmpty(userName) ? "" : userName;
    }
}
