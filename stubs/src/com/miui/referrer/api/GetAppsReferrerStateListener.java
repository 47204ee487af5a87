/*
 * Stand-in for com.miui.referrer.api.GetAppsReferrerStateListener, from Xiaomi's GetApps referrer library
 * (not served), an optional dependency of the AppsFlyer SDK. AppsFlyer uses that library only when its
 * GetAppsReferrerClient class is present, which it is not here; but the JVM, unlike Android's runtime, has
 * to load this listener type to verify AppsFlyer's init code, so it must exist for AppsFlyer to start.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
}
