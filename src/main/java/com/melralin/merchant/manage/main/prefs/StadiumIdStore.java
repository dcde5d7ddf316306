/*
 * Saves and reads the current stadium id under the "stadiumId" preference key through the
 * application context. Reads turn a null or empty value into "", so callers never receive null.
 */
package com.melralin.merchant.manage.main.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.melralin.library.util.PreferenceUtil;

public class StadiumIdStore {
    public static void saveStadiumId(Context context, String stadiumId) {
        PreferenceUtil.getInstance(context.getApplicationContext()).putString("stadiumId", stadiumId);
    }

    public static String getStadiumId(Context context) {
        String stadiumId = PreferenceUtil.getInstance(context.getApplicationContext()).getString("stadiumId");
        return TextUtils.isEmpty(stadiumId) ? "" : stadiumId;
    }
}
