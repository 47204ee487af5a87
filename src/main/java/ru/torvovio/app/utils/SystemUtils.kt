/*
 * Collects static helpers for debugging and support. They render or log a Bundle's entries, copy
 * text to the clipboard, and report the Android release, device, product and app version names.
 */
package ru.torvovio.app.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import ru.torvovio.app.BuildConfig

import timber.log.Timber

object SystemUtils {

    @JvmStatic
    fun bundleToString(bundle: Bundle?): String? {
        // A null bundle gives null. An empty bundle gives Bundle{ }, and a single entry a=1 gives
        // Bundle{ a: 1; }.
        var result: String? = null
        if (bundle != null) {
            result = "Bundle{"
            for (key in bundle.keySet()) {
                result += " " + key + ": " + bundle.get(key) + ";"
            }
            result += " }"
        }

        return result
    }

    @JvmStatic
    fun copyToClipboard(
            context: Context,
            label: String,
            content: String
    ) {
        // The ClipData label describes the copied text to the user and is not part of the content.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, content))
    }

    @JvmStatic
    fun dumpBundle(bnd: Bundle?) {
        if (bnd != null) {
            for (entry in bnd.keySet()) Timber.d("[" + entry + " = " + bnd.get(entry) + "]")
            Timber.d("Dumping Bundle end")
        } else {
            Timber.d("bundle is null")
        }
    }

    @JvmStatic
    fun dumpIntent(i: Intent) {
        val bnd = i.extras
        // For an intent without extras, this logs bundle is null.
        dumpBundle(bnd)
    }

    @JvmStatic
    fun getAndroidVersion(): String {
        val version: String = Build.VERSION.RELEASE

        // Example output: Android: 33 (13).
        return "Android: " + Build.VERSION.SDK_INT + " (" + version + ")"
    }

    @JvmStatic
    fun getDeviceName(): String {
        val manufacturer: String = Build.MANUFACTURER
        val model: String = Build.MODEL

        return "$manufacturer $model"
    }

    @JvmStatic
    fun getProductName(): String {
        return Build.PRODUCT
    }

    @JvmStatic
    fun getVersionName(): String {
        return BuildConfig.VERSION_NAME.let {
            // Drops everything from the first dash, so 1.4.2-debug becomes 1.4.2. A name without a
            // dash is returned unchanged.
            val mark = it.indexOf('-')
            if (mark != -1) {
                it.substring(0, mark)
            } else it
        }
    }
}
