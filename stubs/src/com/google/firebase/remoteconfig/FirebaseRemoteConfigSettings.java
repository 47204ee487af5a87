/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (the only served remote config,
 * 21.5.0, has no setDeveloperModeEnabled and needs FirebaseApp).
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private final boolean developerModeEnabled;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.developerModeEnabled = builder.developerModeEnabled;
    }

    public boolean isDeveloperModeEnabled() {
        return developerModeEnabled;
    }

    public static class Builder {
        private boolean developerModeEnabled;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            this.developerModeEnabled = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
