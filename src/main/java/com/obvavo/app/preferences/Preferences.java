package com.obvavo.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the app's settings in one SharedPreferences file, under the keys of PrefEntity.
 */
public class Preferences {

    private static final String PREF_FILE = "obvavo_preferences";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static void setPreference(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static void setPreference(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    /** False while nothing is stored under the key. */
    public static boolean getPreference_boolean(Context context, String key) {
        return get(context).getBoolean(key, false);
    }
}
