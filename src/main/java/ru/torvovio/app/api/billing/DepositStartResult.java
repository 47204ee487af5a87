/*
 * Carries the server's answer to a deposit start: a target URL, a method string and a payload
 * object. It can be filled by Gson through the @SerializedName fields, which sets payload, or by
 * from() with org.json, which sets jsonPayload instead. getJsonPayload and toString work with
 * either source.
 */
package ru.torvovio.app.api.billing;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DepositStartResult {

    @SerializedName("target_url")
    private String targetUrl;

    @SerializedName("method")
    private String method;

    @SerializedName("payload")
    private JsonObject payload;
    private JSONObject jsonPayload;

    /**
     * Every key is required; getString and getJSONObject throw JSONException when one is missing.
     */
    public static DepositStartResult from(JSONObject jsonObject) throws JSONException {
        DepositStartResult result = new DepositStartResult();
        result.targetUrl = jsonObject.getString("target_url");
        result.method = jsonObject.getString("method");
        result.jsonPayload = jsonObject.getJSONObject("payload");
        return result;
    }

    public JSONObject getJsonPayload() {
        // A Gson payload takes precedence and is converted by reparsing its JSON text. If that
        // fails, the error is logged and jsonPayload is returned, which may be null when the
        // object came from Gson.
        if (payload != null) {
            try {
                return new JSONObject(payload.toString());
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
        return jsonPayload;
    }

    public String getMethod() {
        return method;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{")
                .append("\"target_url\":\"").append(targetUrl).append("\", ")
                .append("\"method\":\"").append(method).append("\", ")
                .append("\"payload\":").append(payload != null ? payload : jsonPayload)
                .append("}");
        return sb.toString();
    }
}
