/*
 * Reads fields from one JSON API error object and checks whether a validation error concerns the
 * email or phone parameter. Missing fields come back as empty strings.
 */
package ru.torvovio.app.utils.json

import android.text.TextUtils
import org.json.JSONObject

object ApiErrorsUtils {

    const val API_ERRORS = "api_errors"

    const val API_ERROR_TITLE = "title"

    const val API_ERROR_VALIDATION_PARAMETER_EMAIL = "email"
    const val API_ERROR_VALIDATION_PARAMETER_PHONE = "phone"

    const val API_ERROR_VALIDATION_PARAMETER_NAME = "name"

    const val API_ERROR_CODE_VALIDATION_ERROR = "validation_error"

    @JvmStatic
    fun getApiErrorCode(jsonApiError: JSONObject): String {
        return jsonApiError.optString("code")
    }

    @JvmStatic
    fun getApiErrorParameter(jsonApiError: JSONObject): String {
        // Reads source.parameter; a missing source object gives an empty string.
        return jsonApiError.optJSONObject("source")?.optString("parameter").orEmpty()
    }

    @JvmStatic
    fun isEmailOrPhoneValidationError(parameter: String): Boolean {
        // Only the exact, case-sensitive strings email or phone match.
        return !TextUtils.isEmpty(parameter) &&
                (parameter == API_ERROR_VALIDATION_PARAMETER_EMAIL ||
                        parameter == API_ERROR_VALIDATION_PARAMETER_PHONE)
    }

}
