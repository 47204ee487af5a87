/*
 * Stand-in for Yandex MapKit search (com.yandex.mapkit.search), which is not served on Maven and needs its
 * native library and Yandex servers.
 * Options of a suggest request: the kinds of suggestions wanted (a SuggestType bit mask).
 */
package com.yandex.mapkit.search;

public class SuggestOptions {

    private int suggestTypes = SuggestType.UNSPECIFIED.value;

    public int getSuggestTypes() {
        return suggestTypes;
    }

    public SuggestOptions setSuggestTypes(int suggestTypes) {
        this.suggestTypes = suggestTypes;
        return this;
    }
}
