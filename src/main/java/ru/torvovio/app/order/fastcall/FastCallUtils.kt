package ru.torvovio.app.order.raltedor

import androidx.annotation.StringRes

import ru.torvovio.app.R

object RalteDorUtils {

    /**
     * Returns a string resource id, not text. JvmStatic lets Java call it without INSTANCE.
     */
    @JvmStatic
    @StringRes
    fun getRalteDorDescription(ralteDorEnabled: Boolean): Int {
        return if (ralteDorEnabled) {
            R.string.fast_call_on_description
        } else {
            R.string.fast_call_off_description
        }
    }
}
