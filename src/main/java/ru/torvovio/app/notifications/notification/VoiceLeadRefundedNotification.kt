/*
 * Builds the notification for this message type. It fills the builder passed to BaseNotification
 * with a title from string resources, the message text and a ticker, and a tap opens
 * TransactionsTabActivity. With no builder it yields null.
 */
package ru.torvovio.app.notifications.notification

import android.app.Notification
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import ru.torvovio.app.R
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.transactions.TransactionsTabActivity
import ru.torvovio.app.utils.ActivityUtils

class VoiceLeadRefundedNotification(context: Context, builder: NotificationCompat.Builder?, message: FcmMessage) : BaseNotification(context, builder, message) {

    override val notification: Notification?
        get() {

        // Without a builder there is nothing to configure, so callers get null rather than a
        // notification.
        if (notificationBuilder == null) {
            return null
        }

        val intent = Intent(context, TransactionsTabActivity::class.java)

        notificationBuilder.apply {
            setContentTitle(title)
            setContentText(message.text)
            setTicker("Мастер.example: $title")
            setContentIntent(ActivityUtils.createPendingIntent(context, intent, 0))
        }
        return notificationBuilder.build()
    }

    override val title: String
        get() = context.getString(R.string.voice_lead_refunded_notification_title)

    override val notificationId: Int
        get() = VOICE_LEAD_REFUNDED_NOTIFICATION_ID

    override val tag: String?
        get() = null

    companion object {
        /**
         * Fixed id with a null tag, so every notification of this kind uses the same id.
         */
        private const val VOICE_LEAD_REFUNDED_NOTIFICATION_ID = 776
    }
}
