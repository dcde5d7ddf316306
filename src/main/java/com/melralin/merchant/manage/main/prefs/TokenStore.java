/*
 * Keeps the user token in the private "tokenSetting" SharedPreferences file under the key "token",
 * using the given Context directly rather than PreferenceUtil.
 */
package com.melralin.merchant.manage.main.prefs;

import android.content.Context;
import android.text.TextUtils;

/**
 * 用户Token管理类
 */

public class TokenStore {

    public static void saveToken(Context context, String token){
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // getToken call right after sees the new token.
        context.getSharedPreferences("tokenSetting", Context.MODE_PRIVATE).edit().putString("token", token).apply();
    }

    public static String getToken(Context context){
        String token = context.getSharedPreferences("tokenSetting", Context.MODE_PRIVATE).getString("token", "");

        return TextUtils.isEmpty(token)?"":token;
    }

    public static void clearToken(Context context){
        // Clearing stores "" rather than removing the key; getToken returns "" in both cases.
        context.getSharedPreferences("tokenSetting", Context.MODE_PRIVATE).edit().putString("token", "").apply();
    }


}
