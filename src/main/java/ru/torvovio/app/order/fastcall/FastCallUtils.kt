/*
 * Maps the fast-call on/off flag to the string resource describing that state: true gives the on
 * description, false the off one.
 */
package ru.torvovio.app.order.fastcall

import androidx.annotation.StringRes

import ru.torvovio.app.R

object FastCallUtils {

    @JvmStatic
    @StringRes
    fun getFastCallDescription(fastCallEnabled: Boolean): Int {
        return if (fastCallEnabled) {
            R.string.fast_call_on_description
        } else {
            R.string.fast_call_off_description
        }
    }
}
