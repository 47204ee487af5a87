/*
 * Collects device identifiers into one JSON object under the keys uuid, device_id, google_aid and
 * android_id. Any null or empty value is skipped, so an absent identifier leaves no key.
 */
package com.yandex.metrica.impl.cache;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentifiersJsonBuilder {

    public final JSONObject json = new JSONObject();

    public void setUuid(String uuid) {
        putIfValid("uuid", uuid);
    }

    public void setDeviceId(String deviceId) {
        putIfValid("device_id", deviceId);
    }

    public void setGoogleAid(String googleAid) {
        putIfValid("google_aid", googleAid);
    }

    public void setAndroidId(String androidId) {
        putIfValid("android_id", androidId);
    }

    /**
     * A later call with the same key overwrites the earlier value, but an empty value leaves the
     * earlier one in place.
     */
    private void putIfValid(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
            }
        }
    }

    public String toJsonString() throws JSONException {
        return json.toString();
    }
}
