/*
 * Shows the new-offers push for an order, with a resource title, the message text and a tap that
 * opens OrderActivity for that order. The tag is the order id, so offers for separate orders stay
 * as separate entries under one id.
 */
package ru.torvovio.app.notifications.notification

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationCompat

import ru.torvovio.app.R
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.order.OrderActivity

private const val NEW_OFFERS_NOTIFICATION_ID = 8

class NewOfferNotification(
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
            // orderId must be non-null, or this throws NullPointerException when the notification
            // is read.
            setContentIntent(OrderActivity.createPendingIntent(context, message.orderId!!))
        }?.build()

    override val title: String
        get() = context.getString(R.string.new_offer_for_order_notification_title)

    override val notificationId: Int
        get() = NEW_OFFERS_NOTIFICATION_ID
}
