/*
 * Detects payment result pages by URL and hides their navigation elements in a WebView.
 * embedCustomCss tests the URL against each matcher, and for every match embedCss builds a script
 * that appends a style tag, which executeJS runs in the page.
 */
package ru.torvovio.app.billing

import android.webkit.WebView

object BillingUtils {

    @JvmStatic
    fun embedCustomCss(view: WebView?, url: String?) {
        if (isPayonlineSuccessUrl(url)) embedCss(view, "div.close-link {display:none;}")
        if (isPayonlineFailUrl(url)) {
            embedCss(view, "div.error-page > div.return-link {display:none;}")
            embedCss(view, "div.error-page > a.payment-button {display:none;}")
        }
        if (isYaMoneySuccessUrl(url)) embedCss(view, "div.result_status_success > div.result__action{display:none;}")
        if (isYaMoneyFailUrl(url)) embedCss(view, "div.result_status_error > div.result__action {display:none;}")
    }

    @JvmStatic
    fun isPaymentSuccessUrl(url: String)  = isPayonlineSuccessUrl(url) || isYaMoneySuccessUrl(url)

    @JvmStatic
    fun isPaymentFailUrl(url: String) = isPayonlineFailUrl(url) || isYaMoneyFailUrl(url)

    /**
     * Matches only when the URL ends exactly with this path, so "/draft/ok?x=1" gives false; a
     * null URL also gives false.
     */
    @JvmStatic
    fun isPayonlineSuccessUrl(url: String?) = url?.endsWith("/draft/ok") ?: false

    @JvmStatic
    fun isPayonlineFailUrl(url: String?) = url?.endsWith("/draft/fail") ?: false

    @JvmStatic
    fun isYaMoneySuccessUrl(url: String?) = url?.startsWith("https://m.money.yandex.ru/cashdesk/2.0/success/") ?: false

    @JvmStatic
    fun isYaMoneyFailUrl(url: String?) = url?.startsWith("https://m.money.yandex.ru/cashdesk/2.0/fail/") ?: false

    /**
     * The CSS is pasted inside a single-quoted JavaScript string, so it must contain no single
     * quotes or line breaks.
     */
    @JvmStatic
    fun embedCss(view: WebView?, css: String?) = executeJS(view, "var styleTag = document.createElement('style');\n" +
            "styleTag.type = 'text/css';\n" +
            "styleTag.innerHTML = '" +
            css + "';\n" +
            "document.getElementsByTagName('head')[0].appendChild(styleTag);\n")

    @JvmStatic
    fun executeJS(view: WebView?, jsCode: String) {
        // Does nothing for a null view; the script runs inside an immediately invoked function
        // through a javascript: URL.
        view?.loadUrl("javascript:(function(){$jsCode;})()")
    }
}
