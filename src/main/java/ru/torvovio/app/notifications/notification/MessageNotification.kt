/*
 * Shows a chat-message push whose tap fires a broadcast rather than opening a screen directly,
 * with the intent built by IntentUtils under the "text_received" label. The title prefers the
 * message caption and falls back to the new-message string resource, and the order id serves as
 * the tag.
 */
package ru.torvovio.app.notifications.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

import androidx.core.app.NotificationCompat

import ru.torvovio.app.R
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.utils.IntentUtils

const val MESSAGE_NOTIFICATION_ID = 2

class MessageNotification(
    context: Context,
    notificationBuilder: NotificationCompat.Builder?,
    message: FcmMessage
) : BaseNotification(context, notificationBuilder, message) {

    override val tag: String
        get() = message.orderId.toString()

    override val title: String
        get() {
            return message.caption ?: context.getString(R.string.notification_settings_title_new_message)
        }

    override val notification: Notification?
        get() {
            val notificationBuilder = notificationBuilder ?: return null
            val intent = IntentUtils.getNotificationIntent(
                context,
                "text_received",
                message
            )
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any matching pending intent from an
            // earlier notification before this one is created, so only the newest tap target stays
            // valid.
            val clickPendingIntent = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT
            )
            notificationBuilder.setContentTitle(title)
            notificationBuilder.setContentText(message.text)
            notificationBuilder.setTicker(title)
            notificationBuilder.setContentIntent(clickPendingIntent)
            return notificationBuilder.build()
        }

    override val notificationId: Int
        get() = MESSAGE_NOTIFICATION_ID
}
