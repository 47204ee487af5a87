/*
 * Sets the User-Agent header of each outgoing request from the app version name, device name and
 * Android release, then proceeds with the chain.
 */
package ru.torvovio.app.http

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import ru.torvovio.app.utils.SystemUtils

class TorvovioUserAgent : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()
        val appVersion = SystemUtils.getVersionName()
        val deviceName = SystemUtils.getDeviceName()
        val androidVersion = Build.VERSION.RELEASE
        // For example "TorvovioFC/1.2 (Pixel) Android/10".
        val userAgent = "TorvovioFC/$appVersion ($deviceName) Android/$androidVersion"

        // header() overwrites any existing User-Agent, so OkHttp's own default, added only when
        // the header is absent, is not used.
        val request = original.newBuilder()
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(request)
    }
}
