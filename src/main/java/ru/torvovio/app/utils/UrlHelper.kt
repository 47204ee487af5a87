/*
 * Makes a server path absolute by prefixing the configured server address; null input and absolute
 * URLs pass through unchanged.
 */
package ru.torvovio.app.utils

import ru.torvovio.app.config.Config

object UrlHelper {

    @JvmStatic
    fun getNormalizedServerUrl(urlWithoutHost: String?): String? {
        if(urlWithoutHost == null)
            return null

        // Only the scheme prefix is checked, and the check is case-sensitive.
        val hasHost = urlWithoutHost.startsWith("http:") || urlWithoutHost.startsWith("https:")
        return if (!hasHost) {
            Config.CONFIG.SERVER_URL() + urlWithoutHost
        } else {
            urlWithoutHost
        }
    }
}
