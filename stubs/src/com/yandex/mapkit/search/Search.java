/*
 * Stand-in for Yandex MapKit search (com.yandex.mapkit.search), which is not served on Maven and needs its
 * native library and Yandex servers.
 * Makes search managers.
 */
package com.yandex.mapkit.search;

import android.content.Context;

public class Search {

    private final Context context;

    Search(Context context) {
        this.context = context;
    }

    public SearchManager createSearchManager(SearchManagerType searchManagerType) {
        return new SearchManager(context);
    }
}
