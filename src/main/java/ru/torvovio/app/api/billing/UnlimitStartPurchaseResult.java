/*
 * Wraps a server reply that starts a purchase: a target URL, a method string and a JSON payload
 * object.
 */
package ru.torvovio.app.api.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class UnlimitStartPurchaseResult {
    private String targetUrl;
    private String method;
    private JSONObject jsonPayload;

    /**
     * All three keys are required. A missing "target_url", "method" or "payload", or a "payload"
     * that is not an object, makes the org.json getters throw JSONException, so no half-filled
     * result is returned.
     */
    public static UnlimitStartPurchaseResult from(JSONObject json) throws JSONException {
        UnlimitStartPurchaseResult result = new UnlimitStartPurchaseResult();

        result.targetUrl = json.getString("target_url");
        result.method = json.getString("method");
        result.jsonPayload = json.getJSONObject("payload");

        return result;
    }

    public JSONObject getJsonPayload() {
        return jsonPayload;
    }

    public String getMethod() {
        return method;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
