/*
 * Error body whose api_errors JSON field holds a list of ApiError entries.
 */
package ru.torvovio.app.api

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ErrorResponse (
        @SerializedName("api_errors") val apiErrors: ArrayList<ApiError>
)
