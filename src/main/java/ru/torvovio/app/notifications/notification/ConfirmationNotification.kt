/*
 * Shows the order-confirmed push: the title comes from a string resource, the text from the
 * message, and a tap opens OrderActivity for the message's order. The order id is the tag, so
 * confirmations for different orders do not replace each other.
 */
package ru.torvovio.app.notifications.notification

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationCompat

import ru.torvovio.app.R
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.order.OrderActivity

private const val ORDER_STATUS_NOTIFICATION_ID = 7

class ConfirmationNotification(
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
            // A null orderId throws here, so the message must carry one.
            setContentIntent(OrderActivity.createPendingIntent(context, message.orderId!!))
        }?.build()

    override val title: String
        get() = context.getString(R.string.order_confirmed_notification_title)

    override val notificationId: Int
        get() = ORDER_STATUS_NOTIFICATION_ID
}
