/*
 * Defines what every push notification type supplies: a title, an optional built Notification, a
 * tag and an id, all derived from the held context, builder and message.
 */
package ru.torvovio.app.notifications.notification

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationCompat

import ru.torvovio.app.notifications.FcmMessage

abstract class BaseNotification(
    val context: Context,
    val notificationBuilder: NotificationCompat.Builder?,
    val message: FcmMessage
) {

    abstract val title: String

    abstract val notification: Notification?

    abstract val tag: String?

    abstract val notificationId: Int
}
