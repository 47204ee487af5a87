/*
 * Holds the code and title of one API error; both may be null.
 */
package ru.torvovio.app.api

data class ApiError (
        val code : String?,
        val title : String?
)
