package com.obvavo.app.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the language the user chose ("en" or "gu") and gives contexts whose resources use it.
 */
public class LocaleHelper {

    private static final String PREF_FILE = "obvavo_locale";
    private static final String SELECTED_LANGUAGE = "selected_language";

    /** The context to attach: its resources use the stored language. */
    public static Context onAttach(Context context) {
        return updateResources(context, getLanguage(context));
    }

    /** The stored language, or the device's while none is stored. */
    public static String getLanguage(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                .getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /** Stores the language and returns a context that uses it. */
    public static Context setLocale(Context context, String language) {
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit()
                .putString(SELECTED_LANGUAGE, language).commit();
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
