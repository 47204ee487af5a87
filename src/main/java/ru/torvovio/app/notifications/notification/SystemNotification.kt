/*
 * Builds a generic system notification, with a fixed title, the push text as body and ticker, and
 * a tap that opens MessagingActivity for the message's thread, order and offer.
 */
package ru.torvovio.app.notifications.notification

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationCompat

import ru.torvovio.app.messaging.ui.MessagingActivity
import ru.torvovio.app.notifications.FcmMessage

const val SYSTEM_NOTIFICATION_ID = 6

class SystemNotification(
    context: Context,
    builder: NotificationCompat.Builder?,
    message: FcmMessage
) : BaseNotification(context, builder, message) {

    override val notification: Notification?
        get() {
        if (notificationBuilder == null) {
            return null
        }

        // Both orderId and text are required, since either being null makes !! throw. A missing
        // offerId becomes -1 before it is passed to createPendingIntentForMessaging.
        notificationBuilder
            .setContentTitle(title)
            .setContentText(message.text)
            .setContentIntent(
                MessagingActivity.createPendingIntentForMessaging(
                    context,
                    message.threadId,
                    message.orderId!!,
                    message.offerId?.toLong() ?: -1
                )
            )
            .setTicker("Ремонтник.ру: ${message.text!!}")

        return notificationBuilder.build()
    }

    override val title: String
        get() = "Уведомление"

    override val notificationId: Int
        get() = SYSTEM_NOTIFICATION_ID

    override val tag: String?
        get() = null
}
