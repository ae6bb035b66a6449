/*
 * setLocale stores a language code in the "aichat" preferences and returns a context localized to
 * it. Each activity's attachBaseContext calls onAttach, which reapplies the stored code.
 */
package com.gardatix.aichat.common;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Keeps the language the user picked and gives contexts whose configuration uses it. */
public class LocaleHelper {

    private static final String LANGUAGE = "language";

    public static Context onAttach(Context context) {
        String language = context.getSharedPreferences("aichat", Context.MODE_PRIVATE).getString(LANGUAGE, null);
        // Until a language has been picked, the context is returned as it is and the system
        // language is used.
        if (language == null) {
            return context;
        }
        return updateResources(context, language);
    }

    public static Context setLocale(Context context, String language) {
        context.getSharedPreferences("aichat", Context.MODE_PRIVATE).edit().putString(LANGUAGE, language).apply();
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // This also changes the process-wide default Locale, which affects formatting outside
        // resources.
        Locale.setDefault(locale);
        // The configuration is copied, so the original context's configuration is left unchanged
        // and only the returned context uses the new locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
