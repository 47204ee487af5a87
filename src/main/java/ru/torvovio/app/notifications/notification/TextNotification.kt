/*
 * Builds a plain notification from the push caption and text, where a tap sends a broadcast
 * instead of opening an activity. The broadcast intent comes from
 * IntentUtils.getNotificationIntent, called with ACTION_EMPTY and the whole message.
 */
package ru.torvovio.app.notifications.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

import androidx.core.app.NotificationCompat

import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.utils.IntentUtils

private const val TEXT_NOTIFICATION_ID = 7769

class TextNotification(
    context: Context,
    builder: NotificationCompat.Builder?,
    message: FcmMessage
) : BaseNotification(context, builder, message) {

    override val title: String
        get() {
        // A missing caption gives an empty title here. The notification getter reads
        // message.caption directly and does not use this property.
        return message.caption ?: ""
    }

    override val notification: Notification?
        get() {
        if (notificationBuilder == null) {
            return null
        }

        val notificationIntent = IntentUtils.getNotificationIntent(
            context,
            ACTION_EMPTY,
            message
        )
        // The request code is 0 and the flag is FLAG_CANCEL_CURRENT, so any matching PendingIntent
        // that already exists is cancelled and replaced. The broadcast then carries this message's
        // data, not an earlier message's.
        val intent = PendingIntent.getBroadcast(
            context,
            0,
            notificationIntent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )

        // The caption goes in unchanged, null included, for both the title and the ticker.
        notificationBuilder.setContentTitle(message.caption)
        notificationBuilder.setContentText(message.text)
        notificationBuilder.setTicker(message.caption)
        notificationBuilder.setContentIntent(intent)

        return notificationBuilder.build()
    }

    override val notificationId: Int
        get() = TEXT_NOTIFICATION_ID

    override val tag: String?
        get() = null
}
