/*
 * Stand-in for com.google.android.gms:play-services-analytics (its play-services-analytics-impl is not served):
 * a plain one that keeps the tracker fields and logs each hit instead of sending it.
 * Holds the fields ("&tid", "&cid", "&uid", "&cd" ...) that go with every hit.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> fields = new HashMap<>();
    private long sessionTimeout;

    Tracker(String trackingId, String clientId) {
        fields.put("&tid", trackingId);
        fields.put("&cid", clientId);
    }

    public void setSessionTimeout(long sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public String get(String key) {
        return fields.get(key);
    }

    public void set(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        Log.d("GAv4", "hit " + hit);
    }
}
