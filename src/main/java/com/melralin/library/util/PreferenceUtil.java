/*
 * Thin wrapper over the private SharedPreferences file named "preference". It stores strings and
 * returns an empty string for keys that were never saved.
 */
package com.melralin.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class PreferenceUtil {

    private final SharedPreferences mPreferences;

    private PreferenceUtil(Context context) {
        mPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new wrapper, and all of them use the same underlying "preference" file,
     * so a value written through one wrapper can be read through any other.
     */
    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context);
    }

    /**
     * 未保存过的 key 返回空串
     */
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        // It reports no success or failure.
        mPreferences.edit().putString(key, value).apply();
    }
}
