/*
 * For GET requests, picks OkHttp cache behaviour from connectivity: with no connected active
 * network the request is forced to the cache, otherwise it is forced to the network. Other methods
 * pass through unchanged.
 */
package ru.torvovio.app.http

import android.net.ConnectivityManager
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class CachingHeaderInterceptor(private val connManager: ConnectivityManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val activeNetwork = connManager.activeNetworkInfo
        // Offline is assumed when there is no active network at all.
        var offline = true

        if (activeNetwork != null) {
            offline = !activeNetwork.isConnected
        }

        if (request.method().equals("get", ignoreCase = true)) {
            if (offline) {
                Timber.d("cache header added to %s", request.url())
                // FORCE_CACHE answers only from the cache; if nothing usable is cached, OkHttp
                // returns a 504 instead of going to the network.
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
            } else {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build()
            }
        }

        return chain.proceed(request)
    }

    companion object {

        private val TAG = "CachingInterceptor"
    }
}
