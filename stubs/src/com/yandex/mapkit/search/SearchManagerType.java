/*
 * Stand-in for Yandex MapKit search (com.yandex.mapkit.search), which is not served on Maven and needs its
 * native library and Yandex servers.
 * Where a search manager looks (online, offline or both).
 */
package com.yandex.mapkit.search;

public enum SearchManagerType {
    ONLINE,
    OFFLINE,
    COMBINED
}
