/*
 * Stand-in for Yandex MapKit search (com.yandex.mapkit.search), which is not served on Maven and needs its
 * native library and Yandex servers.
 * One suggestion: the text to show and the map URI of the place ("ymapsbm1://geo?ll=<lon>%2C<lat>&spn=...").
 */
package com.yandex.mapkit.search;

public class SuggestItem {

    private final String displayText;
    private final String uri;

    public SuggestItem(String displayText, String uri) {
        this.displayText = displayText;
        this.uri = uri;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getUri() {
        return uri;
    }
}
