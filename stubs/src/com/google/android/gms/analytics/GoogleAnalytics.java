/*
 * Stand-in for com.google.android.gms:play-services-analytics (its play-services-analytics-impl is not served):
 * a plain one that keeps the tracker fields and logs each hit instead of sending it.
 * Makes trackers; a tracker's client id ("&cid") is made once per installation and kept.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final SharedPreferences preferences;
    private int localDispatchPeriod = 1800;

    private GoogleAnalytics(Context context) {
        preferences = context.getSharedPreferences("gaClientId", Context.MODE_PRIVATE);
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Seconds between dispatches of the queued hits. */
    public void setLocalDispatchPeriod(int seconds) {
        this.localDispatchPeriod = seconds;
    }

    public Tracker newTracker(String trackingId) {
        String clientId = preferences.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            preferences.edit().putString("cid", clientId).apply();
        }
        return new Tracker(trackingId, clientId);
    }
}
