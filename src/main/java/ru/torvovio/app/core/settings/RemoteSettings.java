/*
 * Stores one remote app version string in its own SharedPreferences file, opened in MODE_PRIVATE,
 * through the BaseSettings helpers.
 */
package ru.torvovio.app.core.settings;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Класс-обертка для настроек, рассчитанная на взаимодействие с SharedPreferences
 */

public final class RemoteSettings extends BaseSettings {

    private static final String REMOTE_CONFIG_PREFERENCES =
            "ru.torvovio.app.customer_REMOTECONFIG";

    private static final String KEY_REMOTE_APP_VERSION = "KEY_REMOTE_APP_VERSION";

    /**
     * The constructor binds the inherited sharedPreferences field, which every getter and setter
     * here depends on afterwards.
     */
    public RemoteSettings(@NonNull final Context context) {
        sharedPreferences = context.getSharedPreferences(
                REMOTE_CONFIG_PREFERENCES, Context.MODE_PRIVATE
        );
    }

    @NonNull
    public String getAppVersion() {
        // Falls back to "0" when setAppVersion has not stored a value yet.
        return getStringValue(KEY_REMOTE_APP_VERSION, "0");
    }

    public void setAppVersion(@NonNull final String appVersion) {
        setStringValue(KEY_REMOTE_APP_VERSION, appVersion);
    }
}
