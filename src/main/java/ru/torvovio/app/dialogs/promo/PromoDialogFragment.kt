/*
 * Shows a promo page in a dialog whose web view spans the screen width at a fixed height, and
 * reports what the user does with it to analytics. newInstance stores the URL in arguments,
 * onCreate injects dependencies, and onCreateView loads the page with a progress view during each
 * load. Any link followed inside the page runs handlePromoUrl, which closes the dialog with
 * closedByDeepLink set, so onDestroyView logs no plain close.
 */
package ru.torvovio.app.dialogs.promo

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import ru.torvovio.app.R
import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.analytics.Analytics
import ru.torvovio.app.core.settings.Settings
import ru.torvovio.app.databinding.PromoDialogFragmentBinding
import ru.torvovio.app.notifications.list.NotificationActionResolver
import ru.torvovio.app.utils.ViewUtils
import ru.torvovio.app.view.base.dialog.BaseDialogFragment

/**
 * Height of web view for promo window, in dp
 */
private const val MAX_HEIGHT = 550

/**
 * Fragment for displaying promo window in web view
 */
class PromoDialogFragment : BaseDialogFragment() {

    companion object {
        const val PROMO_FRAGMENT_TAG = "PROMO_FRAGMENT_TAG"

        @JvmStatic
        fun newInstance(promoUrl: String): PromoDialogFragment =
                PromoDialogFragment().apply {
                    // onCreateView reads the URL back under this same key.
                    arguments = Bundle().apply { putString("promoUrl", promoUrl) }
                }
    }

    @Inject
    lateinit var windowManager: WindowManager

    @Inject
    lateinit var settings: Settings

    private lateinit var binding: PromoDialogFragmentBinding

    /**
     * True only when handlePromoUrl closed the dialog; it stops onDestroyView from logging a close
     * after a move was already logged.
     */
    var closedByDeepLink: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads the lateinit settings field.
        TorvovioApplication.component().inject(this)
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogMinWidthTheme)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PromoDialogFragmentBinding.inflate(LayoutInflater.from(context))
        binding.lifecycleOwner = viewLifecycleOwner
        binding.closeListener = View.OnClickListener { closePromoDialog() }
        with (binding.webView.settings) {
            setSupportZoom(false)
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.webViewProgress.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.webViewProgress.visibility = View.VISIBLE
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let { handlePromoUrl(it) }
                // Returns the default false, so the WebView still starts loading the link while
                // the dialog is dismissed.
                return super.shouldOverrideUrlLoading(view, url)
            }

            // The default implementation forwards the request's URL to the String overload above,
            // so link taps reach handlePromoUrl through either callback.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        // Disables the cache so that each opening fetches the current promo page.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // If the arguments or the URL are missing, nothing is loaded.
        with (arguments) {
            this?.getString("promoUrl")
        }?.let { promoUrl ->
            binding.webView.loadUrl(promoUrl)
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Full width with a fixed height of MAX_HEIGHT dp
        dialog?.window?.setLayout(
                /* width = */ ViewGroup.LayoutParams.MATCH_PARENT,
                /* height = */ ViewUtils.convertDpToPx(MAX_HEIGHT, requireContext())
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks the promo as shown as soon as the view exists, whether or not the page loads.
        settings.setIsPromoWasShown(true)
        context?.let {
            Analytics.logSeenPromoWindow(it, settings.profileId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The close button and other dismissals log a close; link-triggered closes were already
        // logged as a move.
        if (!closedByDeepLink) {
            context?.let {
                Analytics.logClosePromoWindow(it, settings.profileId)
            }
        }
    }

    /**
     * Commits allowing state loss, so showing the dialog after the host has saved its state does
     * not throw, though the dialog may not survive state restoration.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction()
                .run {
                    add(this@PromoDialogFragment, tag)
                    commitAllowingStateLoss()
                }
    }

    fun closePromoDialog(closedByDeepLink: Boolean = false) {
        this.closedByDeepLink = closedByDeepLink
        dismissAllowingStateLoss()
    }

    /**
     * Resolves the URL as a notification action when getFcmMessage yields a message; when it
     * returns null, that step is skipped but the URL is still logged and the dialog closed.
     */
    private fun handlePromoUrl(url: String) {
        (NotificationActionResolver.getFcmMessage(url)?.let { fcmMessage ->
            NotificationActionResolver.resolve(requireContext(), fcmMessage)
        })
        context?.let {
            // Only the URL path goes to analytics; the scheme, host and query are dropped.
            Analytics.logMovedPromoWindow(it, settings.profileId, Uri.parse(url).path)
        }
        closePromoDialog(true)
    }
}
