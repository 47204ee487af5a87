package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Yandex AppMetrica's entry point (an analytics service, not rebuilt here): the served SDK
 * starts its own service and network reporting, and refuses the placeholder key that the app's config holds.
 * It keeps the activation and writes each reported event to the log.
 */
public final class YandexMetrica {
    private static final String TAG = "YandexMetrica";
    private static YandexMetricaConfig config;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName) {
        reportEvent(eventName, null);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        if (config != null) {
            Log.i(TAG, eventName + (attributes == null ? "" : " " + attributes));
        }
    }
}
