/*
 * Builds the notification for a rejected order, with the title from a string resource, the push
 * text as body, and a tap that opens OrderActivity for the message's order.
 */
package ru.torvovio.app.notifications.notification

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationCompat

import ru.torvovio.app.R
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.order.OrderActivity

private const val ORDER_STATUS_NOTIFICATION_ID = 7

class OrderRejectedNotification(
    context: Context,
    builder: NotificationCompat.Builder?,
    message: FcmMessage
) : BaseNotification(context, builder, message) {
    override val notification: Notification?
        get() {
        if (notificationBuilder == null) {
            return null
        }

        // message.orderId is a precondition: when it is null, !! throws NullPointerException
        // before build is reached.
        notificationBuilder
                .setContentTitle(title)
                .setContentText(message.text)
                .setTicker("Ремонтник.ру: $title")
                .setContentIntent(OrderActivity.createPendingIntent(context, message.orderId!!))

        return notificationBuilder.build()
    }

    override val title: String
        get() {
        return context.getString(R.string.order_rejected_notification_title)
    }

    override val notificationId: Int
        get() {
        return ORDER_STATUS_NOTIFICATION_ID
    }

    /**
     * The tag is the order id as text, so rejections for different orders have different tags
     * under one id. A null orderId gives the string "null".
     */
    override val tag: String?
        get() = message.orderId.toString()
}
