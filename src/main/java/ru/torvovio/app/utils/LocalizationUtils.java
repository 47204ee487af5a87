package ru.torvovio.app.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Resources in Russian whatever the device language, for texts (plurals) that must match the
 * server's Russian data.
 */
public final class LocalizationUtils {

    private static final Locale RUSSIAN = new Locale("ru", "RU");

    private LocalizationUtils() {
    }

    public static Resources getRussianResources(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(RUSSIAN);
        return context.createConfigurationContext(configuration).getResources();
    }
}
