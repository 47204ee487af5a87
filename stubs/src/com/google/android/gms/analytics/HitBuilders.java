/*
 * Stand-in for com.google.android.gms:play-services-analytics (its play-services-analytics-impl is not served):
 * a plain one that keeps the tracker fields and logs each hit instead of sending it.
 * Builds the parameters of an event hit and of a screen view hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> params = new HashMap<>();

        public EventBuilder() {
            params.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            params.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class ScreenViewBuilder {
        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder() {
            params.put("&t", "screenview");
        }

        public ScreenViewBuilder setCustomDimension(int index, String dimension) {
            params.put("&cd" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
