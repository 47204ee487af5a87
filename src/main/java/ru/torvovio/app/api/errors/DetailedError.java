/*
 * Turns an API error body into an exception whose message is meant for display, optionally
 * carrying a machine-readable code. parse checks four shapes in a fixed order (errors, api_errors,
 * non_field_errors, then detail) and returns at the first key present, so a body with several keys
 * yields only the first match. A body that is not a JSON object, or that matches none of the
 * shapes, produces a RuntimeException instead of a DetailedError.
 */
package ru.torvovio.app.api.errors;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailedError extends Exception {

    public static final String TAG = "DetailedError";

    /**
     * Set only by the two-argument constructor, so it is null for every shape except api_errors,
     * and also there when the entry has no code.
     */
    @Nullable
    private String code = null;

    public DetailedError(String message) {
        super(message);
    }

    public DetailedError(String message, @Nullable String code) {
        this(message);
        this.code = code;
    }

    @Nullable
    public String getCode() {
        return code;
    }

    public static DetailedError parse(String json) {
        JSONObject response;
        try {
            response = new JSONObject(json);
        } catch (JSONException e) {
            throw new RuntimeException("Parsing DetailedError parsing from json failed:" + json, e);
        }

        JSONArray errorsArray = response.optJSONArray("errors");
        if (errorsArray != null) {
            try {
                // Only the first element is used; an empty array makes getString fail, and that
                // becomes a RuntimeException.
                return new DetailedError(errorsArray.getString(0));
            } catch (JSONException e) {
                throw new RuntimeException("Parsing DetailedError failed", e);
            }
        }

        JSONArray apiErrorsArray = response.optJSONArray("api_errors");
        if (apiErrorsArray != null) {
            String message, code;
            try {
                JSONObject apiError = apiErrorsArray.getJSONObject(0);
                message = apiError.getString("title");
                // The server's English mismatch text is replaced by a fixed Russian message for
                // display; non_field_errors repeats the same substitution.
                if ("Verification code does not match".equals(message)) {
                    message = "Неверный код подтверждения";
                }
                // The null fallback leaves code null when the entry lacks a code key.
                code = apiError.optString("code", null);
                return new DetailedError(message, code);
            } catch (JSONException e) {
                throw new RuntimeException("Parsing DetailedError failed", e);
            }
        }

        JSONArray nonFieldArray = response.optJSONArray("non_field_errors");
        if (nonFieldArray != null) {
            try {
                String msg = nonFieldArray.getString(0);
                if ("Verification code does not match".equals(msg)) {
                    msg = "Неверный код подтверждения";
                }
                return new DetailedError(msg);
            } catch (JSONException e) {
                throw new RuntimeException("Parsing DetailedError failed", e);
            }
        }

        // Checked last; the detail value becomes the message unchanged.
        String detailsError = response.optString("detail", null);
        if (detailsError != null) {
            return new DetailedError(detailsError);
        }
        throw new RuntimeException("Parsing detailed error failed");
    }
}
