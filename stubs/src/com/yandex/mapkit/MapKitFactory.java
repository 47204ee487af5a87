/*
 * Stand-in for Yandex MapKit (com.yandex.mapkit), which is not served on Maven and renders through its native
 * library: only the classes that the app and the decompiled MapKit files in src/main/java lack.
 * Takes the API key and creates the single MapKit instance; the key must be set before initialize, and
 * getInstance needs initialize.
 */
package com.yandex.mapkit;

import android.content.Context;

public class MapKitFactory {

    private static String apiKey;
    private static MapKit instance;

    public static synchronized void setApiKey(String key) {
        apiKey = key;
    }

    public static synchronized void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        if (apiKey == null) {
            throw new IllegalStateException("Set the API key with MapKitFactory.setApiKey before initialize");
        }
        if (instance == null) {
            instance = new MapKit();
        }
    }

    public static synchronized MapKit getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call MapKitFactory.initialize(Context) first");
        }
        return instance;
    }
}
