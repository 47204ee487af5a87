/*
 * Builds the notification for an order invitation, with the title from a string resource, the push
 * text as body, and a tap that opens OrderActivity for the invited order.
 */
package ru.torvovio.app.notifications.notification

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationCompat

import ru.torvovio.app.R
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.order.OrderActivity

private const val ORDERS_INVITE_NOTIFICATION_ID = 77

class OrdersInviteNotification (
    context: Context,
    builder: NotificationCompat.Builder?,
    message: FcmMessage
) : BaseNotification(context, builder, message) {

    override val notification: Notification?
        get() {
        if (notificationBuilder == null) {
            return null
        }

        // An invite push must carry orderId, because a null value makes !! throw while the content
        // intent is set.
        notificationBuilder
            .setContentTitle(title)
            .setContentText(message.text)
            .setTicker("Ремонтник.ру: $title")
            .setContentIntent(OrderActivity.createPendingIntent(context, message.orderId!!))

        return notificationBuilder.build()
    }

    override val title: String
        get() {
        return context.getString(R.string.orders_invite_notification_title)
    }

    override val notificationId: Int
        get() {
        return ORDERS_INVITE_NOTIFICATION_ID
    }

    /**
     * Tagging by order id means invites for separate orders differ by tag while sharing
     * ORDERS_INVITE_NOTIFICATION_ID. A missing id becomes the text "null".
     */
    override val tag: String?
        get() = message.orderId.toString()
}
