/*
 * Reads and writes keys in one private preferences file named "ydd". The tests open the same file
 * to check what was saved.
 */
package com.synerel.housekeeper.ydd.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    /**
     * Every helper opens the file through here, so all keys share one file and one namespace.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("ydd", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null for a key that was never written.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so an
        // immediate getString already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
