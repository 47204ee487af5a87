/*
 * Builds the authorization header value by prefixing the stored token with "Token ".
 */
package ru.torvovio.app.utils

import ru.torvovio.app.core.settings.Settings

val Settings.apiToken: String
    get() = "Token $token"
