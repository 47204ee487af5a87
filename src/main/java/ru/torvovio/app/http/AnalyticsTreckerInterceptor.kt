/*
 * Adds a Cookie header holding the AppsFlyer UID, Amplitude device id and advertising id to each
 * request, then passes the rebuilt request on down the chain.
 */
package ru.torvovio.app.http

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import ru.torvovio.app.analytics.Analytics

class AnalyticsTreckerInterceptor(private val context: Context): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
        val appsFlyerUid = Analytics.getAppsFlyerUID(context)
        val amplitudeDeviceId = Analytics.getAmplitudeDeviceId()
        val adUID = Analytics.getAdvertisingId()

        val cookie: StringBuilder = StringBuilder()
        // Pairs are joined by semicolons with no spaces, e.g.
        // appsflyer_id=A;amplitude_device_id=B;advertiser_id=C.
        cookie.append("appsflyer_id=").append(appsFlyerUid)
        cookie.append(";amplitude_device_id=").append(amplitudeDeviceId)
        cookie.append(";advertiser_id=").append(adUID)

        // header() replaces any Cookie header already on the request, so other cookies set earlier
        // are dropped.
        val request = builder.header("Cookie", cookie.toString()).build()

        return chain.proceed(request)
    }
}
