/*
 * Stand-in for Yandex MapKit search (com.yandex.mapkit.search), which is not served on Maven and needs its
 * native library and Yandex servers.
 * Makes suggest sessions.
 */
package com.yandex.mapkit.search;

import android.content.Context;

public class SearchManager {

    private final Context context;

    SearchManager(Context context) {
        this.context = context;
    }

    public SuggestSession createSuggestSession() {
        return new SuggestSession(context);
    }
}
