/*
 * Stand-in for Yandex MapKit search (com.yandex.mapkit.search), which is not served on Maven and needs its
 * native library and Yandex servers.
 * Kinds of suggestions, combined as a bit mask in SuggestOptions.
 */
package com.yandex.mapkit.search;

public enum SuggestType {
    UNSPECIFIED(0),
    GEO(1),
    BIZ(1 << 1),
    TRANSIT(1 << 2);

    public final int value;

    SuggestType(int value) {
        this.value = value;
    }
}
