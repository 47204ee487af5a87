/*
 * Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (the served versions need an initialised
 * FirebaseApp and send reports to Google): a plain one that keeps its settings and sends nothing.
 */
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.collectionEnabled = enabled;
    }

    public void setUserId(String identifier) {
        this.userId = identifier;
    }
}
