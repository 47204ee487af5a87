/*
 * Pairs a CSRF token with a session id; either may be null.
 */
package ru.torvovio.app.api

data class SessionTokens (
        val csrfToken: String?,
        val torvovioSessionId: String?
)
