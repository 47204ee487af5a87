/*
 * Parses an API error body into an exception that can also name the request parameter involved.
 * Unlike DetailedError.parse, it checks detail first, then errors, then api_errors, and reads the
 * parameter from api_errors[0].source.parameter. Malformed JSON or a missing title surfaces as a
 * RuntimeException.
 */
package ru.torvovio.app.api.errors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailOrPhoneIsAlreadyUsedError extends Exception {

    /**
     * Null unless the api_errors entry carries both source and source.parameter.
     */
    @Nullable
    private String parameter = null;

    public EmailOrPhoneIsAlreadyUsedError(@NonNull String message) {
        super(message);
    }

    public EmailOrPhoneIsAlreadyUsedError(@NonNull String message, @Nullable String parameter) {
        super(message);
        this.parameter = parameter;
    }

    @Nullable
    public String getParameter() {
        return parameter;
    }

    public static EmailOrPhoneIsAlreadyUsedError parse(@NonNull String json) {
        JSONObject response;
        try {
            response = new JSONObject(json);
        } catch (JSONException e) {
            throw new RuntimeException("Parsing DetailedError parsing from json failed:" + json, e);
        }

        String detailsError = response.optString("detail", null);
        if (detailsError != null) {
            return new EmailOrPhoneIsAlreadyUsedError(detailsError);
        }

        JSONArray errorsArray = response.optJSONArray("errors");
        if (errorsArray != null) {
            try {
                return new EmailOrPhoneIsAlreadyUsedError(errorsArray.getString(0));
            } catch (JSONException e) {
                throw new RuntimeException("Parsing DetailedError failed", e);
            }
        }

        // Reached only when neither detail nor errors is present; title is required, while source
        // and its parameter are optional.
        JSONArray apiErrorsArray = response.optJSONArray("api_errors");
        String message, parameter = null;
        try {
            JSONObject apiError = apiErrorsArray.getJSONObject(0);
            message = apiError.getString("title");
            if (apiError.has("source")) {
                JSONObject source = apiError.getJSONObject("source");
                if (source.has("parameter")) {
                    parameter = source.getString("parameter");
                }
            }
            return new EmailOrPhoneIsAlreadyUsedError(message, parameter);
        } catch (JSONException e) {
            throw new RuntimeException("Parsing DetailedError failed", e);
        }
    }
}
