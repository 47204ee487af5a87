/*
 * Turns a request's outcome into a JSON string for reporting, and turns a request into a JSON
 * object holding only its id. Enum values are mapped to fixed lowercase names through two lookup
 * tables. The response or error body is Base64-encoded, headers are flattened to comma-joined
 * strings, and an exception becomes its text plus its stack trace. Any failure while building is
 * caught and its toString is returned instead, so callers always get a string.
 */
package com.yandex.metrica.impl.cache;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.metrica.impl.cache.NetworkUtils.NetworkType;
import com.yandex.metrica.impl.cache.ProvidedRequests.Call.RequestInfo;
import com.yandex.metrica.impl.cache.ProvidedRequests.Call.RequestResult;
import com.yandex.metrica.impl.cache.ProvidedRequests.Call.RequestResult.RequestStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestJsonFormatter {

    /**
     * A status with no entry here maps to null, and putOpt then leaves the status key out.
     */
    public static final Map<RequestStatus, String> statusNames;

    static {
        statusNames = Collections.unmodifiableMap(new HashMap<RequestStatus, String>() {{
            put(RequestStatus.COMPLETE, "complete");
            put(RequestStatus.ERROR, "error");
            put(RequestStatus.OFFLINE, "offline");
            put(RequestStatus.INCOMPATIBLE_NETWORK_TYPE, "incompatible_network_type");
        }});
    }

    public static final Map<NetworkType, String> networkTypeNames;

    static {
        networkTypeNames = Collections.unmodifiableMap(new HashMap<NetworkType, String>() {{
            put(NetworkType.WIFI, "wifi");
            put(NetworkType.CELL, "cell");
            put(NetworkType.OFFLINE, "offline");
            put(NetworkType.UNDEFINED, "undefined");
        }});
    }

    public String toJson(@NonNull RequestResult result) {
        try {
            JSONObject json = new JSONObject();
            // putOpt skips null values, so each absent field is left out of the output rather than
            // written as null.
            json.putOpt("id", result.getRequest().id);
            json.putOpt("url", result.getRequest().url);
            json.putOpt("status", statusNames.get(result.getStatus()));
            json.putOpt("code", result.getResponseCode());
            // The response body takes precedence; the error body is used only when the response
            // body is empty, and when both are empty no body key is written.
            if (!Utils.isEmpty(result.getResponseBody())) {
                json.putOpt("body", encodeBase64(result.getResponseBody()));
            } else if (!Utils.isEmpty(result.getErrorBody())) {
                json.putOpt("body", encodeBase64(result.getErrorBody()));
            }
            json.putOpt("headers", headersToJson(result.getResponseHeaders()));
            json.putOpt("error", stackTraceToString(result.getException()));
            json.putOpt("network_type", networkTypeNames.get(result.getNetworkType()));
            return json.toString();
        } catch (Throwable e) {
            return e.toString();
        }
    }

    public String toIdJson(@NonNull RequestInfo requestInfo) {
        try {
            return new JSONObject()
                    .put("id", requestInfo.id)
                    .toString();
        } catch (Throwable e) {
            return e.toString();
        }
    }

    @Nullable
    private JSONObject headersToJson(@Nullable Map<String, List<String>> headers) throws JSONException {
        // Stays null for null or empty headers, so the headers key is then omitted.
        JSONObject json = null;
        if (!Utils.isEmpty(headers)) {
            json = new JSONObject();
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                final String key = header.getKey();
                // A header with no values gets no key at all.
                if (!Utils.isEmpty(header.getValue())) {
                    // at most 10 values per header, each cut to 100 characters
                    final List<String> limitedHeaderValues =
                            Utils.limit(header.getValue(), 10);

                    final List<String> headerValues = new ArrayList<String>();
                    for (String value : limitedHeaderValues) {
                        // Empty values are dropped before joining, so the values ["a", "", "b"]
                        // become "a,b".
                        if (!TextUtils.isEmpty(value)) {
                            headerValues.add(Utils.truncate(value, 100));
                        }
                    }

                    json.putOpt(key, TextUtils.join(",", headerValues));
                }
            }
        }
        return json;
    }

    @Nullable
    private String encodeBase64(@NonNull byte[] responseBody) {
        return Base64.encodeToString(responseBody, Base64.DEFAULT);
    }

    @Nullable
    private String stackTraceToString(@Nullable Throwable error) {
        String exception = null;
        if (error != null) {
            // The exception's own text comes first, followed by a newline and its stack trace.
            exception = error.toString() + "\n" + Log.getStackTraceString(error);
        }
        return exception;
    }
}
