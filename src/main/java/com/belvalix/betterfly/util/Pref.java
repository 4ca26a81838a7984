/*
 * Stores boolean flags in the private SharedPreferences file named pref, which is separate from
 * the setting file; getBoolean returns defValue for any key that was never saved.
 */
package com.belvalix.betterfly.util;

import android.content.Context;

public class Pref {
    private static final String NAME = "pref";

    public static void saveBoolean(String key, boolean value, Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
