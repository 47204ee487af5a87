/*
 * Exposes the Play services advertising ID as a lazy RxJava Single, so the blocking lookup runs
 * only when something subscribes, on the subscribing thread.
 */
package ru.torvovio.app.analytics

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Single

class GoogleAdvertisingIdClient(private val context: Context) {

    /**
     * Each read of this property builds a new Single, so nothing is cached and every subscription
     * repeats the lookup.
     */
    val advertisingIdInfo: Single<AdvertisingIdClient.Info>
        get() {
            return Single.fromCallable {
                try {
                    AdvertisingIdClient.getAdvertisingIdInfo(context)
                } catch (ex: Exception) {
                    // Any failure is rewrapped in a plain Exception, which subscribers receive
                    // through onError.
                    throw Exception(ex)
                }
            }
        }
}
