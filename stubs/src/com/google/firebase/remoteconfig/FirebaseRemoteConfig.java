/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (the only served version, 21.5.0, has no
 * setDeveloperModeEnabled and needs FirebaseApp and Google's servers): nothing is fetched, so a key holds
 * the empty string, as an unknown key does in Remote Config.
 */
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> values = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public String getString(String key) {
        String value = values.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }
}
