/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (the served firebase-analytics 17.4.0 lacks the
 * measurement parts and needs an initialised FirebaseApp): a plain one that logs events and user properties
 * instead of sending them. The app instance id is made once per process.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;

    private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");
    private boolean collectionEnabled = true;
    private long sessionTimeoutMillis = 1_800_000;
    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            Log.d(TAG, "event " + name + " " + params + (userId != null ? " user " + userId : ""));
        }
    }

    public void setUserProperty(String name, String value) {
        if (collectionEnabled) {
            Log.d(TAG, "user property " + name + " = " + value);
        }
    }

    public void setUserId(String id) {
        this.userId = id;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.collectionEnabled = enabled;
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        this.sessionTimeoutMillis = milliseconds;
    }

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(appInstanceId);
    }
}
