/*
 * Data-binding adapters behind the notificationTitle and notificationText layout attributes; a
 * null item leaves the TextView unchanged.
 */
package ru.torvovio.app.notifications.list

import android.widget.TextView
import androidx.databinding.BindingAdapter
import ru.torvovio.app.notifications.FcmBaseMessage
import ru.torvovio.app.notifications.FcmFilterMessage
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.notifications.FcmMessageUtils

@BindingAdapter("notificationTitle")
fun setNotificationTitle(textView: TextView, item: FcmBaseMessage?) {
    item?.let {
        // Any message that is not an FcmMessage is cast to FcmFilterMessage, so any other subtype
        // throws ClassCastException.
        val notificationTitle = if (item is FcmMessage) {
            FcmMessageUtils.getTitle(textView.context, item)
        } else {
            FcmMessageUtils.getTitle(textView.context, item as FcmFilterMessage)
        }
        textView.text = notificationTitle
    }
}

@BindingAdapter("notificationText")
fun setNotificationText(textView: TextView, item: FcmBaseMessage?) {
    item?.let {
        // Only FcmMessage supplies text; for other messages the view keeps whatever it already
        // held.
        if (item is FcmMessage) {
            val notificationText = item.text
            textView.text = notificationText
        }
    }
}
