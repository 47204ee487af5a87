/*
 * Chrome client that, on each page-load progress update, logs the current and original URLs and
 * re-applies BillingUtils' custom CSS to the page.
 */
package ru.torvovio.app.billing

import android.webkit.WebChromeClient
import android.webkit.WebView
import timber.log.Timber

class BillingWebClient : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, progress: Int) {
        Timber.v("onprogresschanged: $progress ${view?.url} ${view?.originalUrl}")
        BillingUtils.embedCustomCss(view, view?.url)
        super.onProgressChanged(view, progress)
    }

}
