/*
 * Saves and reads the selected sport item id under the "sportItemId" preference key, always
 * through the application context. Reads return "" instead of null when nothing usable is stored.
 */
package com.melralin.merchant.manage.main.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.melralin.library.util.PreferenceUtil;

public class SportItemIdStore {
    public static void saveSportItemId(Context context, String sportItemId) {
        PreferenceUtil.getInstance(context.getApplicationContext()).putString("sportItemId", sportItemId);
    }

    public static String getSportItemId(Context context) {
        String sportItemId = PreferenceUtil.getInstance(context.getApplicationContext()).getString("sportItemId");
        // TextUtils.isEmpty treats null and "" alike, so callers always get a non-null string.
        return TextUtils.isEmpty(sportItemId) ? "" : sportItemId;
    }
}
