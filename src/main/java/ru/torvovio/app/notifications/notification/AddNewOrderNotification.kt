/*
 * Builds the system notification for a new-order push. The title falls back to an empty string
 * when the message has no caption, and a tap fires a broadcast built by IntentUtils from the
 * message. No tag is set, so the fixed id alone identifies the notification.
 */
package ru.torvovio.app.notifications.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

import androidx.core.app.NotificationCompat

import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.utils.IntentUtils

private const val ADD_NEW_ORDER_NOTIFICATION_ID = 7739

class AddNewOrderNotification(
    context: Context,
    notificationBuilder: NotificationCompat.Builder?,
    message: FcmMessage
) : BaseNotification(context, notificationBuilder, message) {

    override val title: String
        get() = message.caption ?: ""

    override val notification: Notification?
        get() {
            val notificationBuilder = notificationBuilder ?: return null
            val intent = IntentUtils.getNotificationIntent(context, "", message)
            val clickPendingIntent = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT
            )
            // Reading this property mutates the passed builder, and the content title and ticker
            // take the raw caption rather than the empty-string fallback in title.
            notificationBuilder.setContentTitle(message.caption)
            notificationBuilder.setContentText(message.text)
            notificationBuilder.setTicker(message.caption)

            notificationBuilder.setContentIntent(clickPendingIntent)
            return notificationBuilder.build()
        }

    override val tag: Nothing?
        get() = null

    override val notificationId: Int
        get() = ADD_NEW_ORDER_NOTIFICATION_ID
}
