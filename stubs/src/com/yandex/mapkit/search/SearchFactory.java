/*
 * Stand-in for Yandex MapKit search (com.yandex.mapkit.search), which is not served on Maven and needs its
 * native library and Yandex servers.
 * Creates the single Search instance; getInstance needs initialize.
 */
package com.yandex.mapkit.search;

import android.content.Context;

public class SearchFactory {

    private static Search instance;

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new Search(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static synchronized Search getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call SearchFactory.initialize(Context) first");
        }
        return instance;
    }
}
