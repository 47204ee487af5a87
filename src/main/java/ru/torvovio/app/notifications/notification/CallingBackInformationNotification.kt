/*
 * Shows the callback-information push for one order, with the full text expanded through
 * BigTextStyle and a tap opening OrderActivity for that order. The order id doubles as the tag, so
 * each order keeps its own entry under the shared id.
 */
package ru.torvovio.app.notifications.notification

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationCompat

import ru.torvovio.app.R
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.order.OrderActivity

const val CALLING_BACK_INFORMATION_NOTIFICATION_ID = 9

class CallingBackInformationNotification(
    context: Context,
    notificationBuilder: NotificationCompat.Builder?,
    message: FcmMessage
) : BaseNotification(context, notificationBuilder, message) {

    override val tag: String
        get() = message.orderId.toString()

    override val notification: Notification?
        get() = notificationBuilder?.apply {
            setContentTitle(title)
            setContentText(message.text)
            setTicker("service.example: $title")
            setStyle(NotificationCompat.BigTextStyle().bigText(message.text))
            // Requires orderId to be set; a null id throws NullPointerException while the
            // notification is built.
            setContentIntent(OrderActivity.createPendingIntent(context, message.orderId!!))
        }?.build()

    override val title: String
        get() = context.getString(R.string.callback_information_notification_title)

    override val notificationId: Int
        get() = CALLING_BACK_INFORMATION_NOTIFICATION_ID
}
