/*
 * Builds the notification telling the user that another user has opened their contacts to them.
 * The title and ticker name that user, and a tap opens the order's conversation through
 * MessagingActivity.
 */
package ru.torvovio.app.notifications.notification

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationCompat

import ru.torvovio.app.messaging.ui.MessagingActivity
import ru.torvovio.app.notifications.FcmMessage

private const val PHONE_NOTIFICATION_ID = 4

class PhoneNotification(
    context: Context,
    builder: NotificationCompat.Builder?,
    message: FcmMessage
) : BaseNotification(context, builder, message) {

    /**
     * This is read once, at construction. A message without fromUser makes the constructor throw
     * through !!, even when no builder was passed.
     */
    private val fromUserName = message.fromUser!!.name

    override val title: String
        get() {
        return "$fromUserName открыл вам свои контакты"
    }

    override val notification: Notification?
        get() {
        if (notificationBuilder == null) {
            return null
        }

        // The body is a fixed sentence saying the user can now contact that person, not the push
        // text.
        notificationBuilder
            .setContentTitle(title)
            .setContentText("Теперь вы можете связаться с ним")
            .setContentIntent(
                MessagingActivity.createPendingIntentForOrder(context, message.threadId, message.orderId!!, message.offerId?.toLong() ?: -1)
            )
            .setTicker("Ремонтник.ру: $fromUserName открыл вам свои контакты")

        return notificationBuilder.build()
    }

    override val notificationId: Int
        get() = PHONE_NOTIFICATION_ID

    override val tag: String?
        get() = null
}
