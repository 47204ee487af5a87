/*
 * Builds the notification for a message from support, with a fixed title, the push text as body,
 * and a tap that opens SupportMessageActivity for the message's thread. Unlike the order-based
 * classes, it does not read orderId.
 */
package ru.torvovio.app.notifications.notification

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationCompat

import ru.torvovio.app.messaging.support.SupportMessageActivity
import ru.torvovio.app.notifications.FcmMessage

/**
 * Declared public at the top level, so code outside this file can refer to the support
 * notification id.
 */
const val SUPPORT_NOTIFICATION_ID = 3

class SupportNotification(context: Context, builder: NotificationCompat.Builder?, message: FcmMessage)
    : BaseNotification(context, builder, message) {

    override val notification: Notification?
        get() {
        if (notificationBuilder == null) {
            return null
        }

        notificationBuilder
                .setContentTitle(title)
                .setContentText(message.text)
                .setContentIntent(
                    SupportMessageActivity.createPendingIntent(
                        context,
                        message.threadId
                    )
                )
                .setTicker("Ремонтник.ру: Новое сообщение от поддержки")

        return notificationBuilder.build()
    }

    override val title: String
        get() {
        // This title is a fixed literal meaning "Message from support". The ticker uses its own
        // separate fixed wording, not this property.
        return "Сообщение от поддержки"
    }

    override val notificationId: Int
        get() {
        return SUPPORT_NOTIFICATION_ID
    }

    override val tag: String?
        get() {
        return null
    }
}
