/*
 * Builds the notification for an offers-frozen push, with the title from a string resource, the
 * push text as body, and a tap that opens PaymentActivity. Every read of notification fills in the
 * builder it was given and builds it again, so a later read overwrites the earlier settings.
 */
package ru.torvovio.app.notifications.notification

import android.app.Notification
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import ru.torvovio.app.R
import ru.torvovio.app.billing.mvp.PaymentActivity
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.utils.ActivityUtils

class OffersFrozenNotification(
    context: Context,
     builder: NotificationCompat.Builder?,
     message: FcmMessage
) : BaseNotification(context, builder, message) {

    override val notification: Notification?
        get() {
        // With no builder there is nothing to configure, and callers get null instead of a
        // notification.
        if (notificationBuilder == null) {
            return null
        }

        // This intent carries nothing from the push, so every offers-frozen message opens the
        // payment screen the same way.
        val intent = Intent(context, PaymentActivity::class.java)

        notificationBuilder
                .setContentTitle(title)
                .setContentText(message.text)
                .setTicker("Ремонтник.ру: $title")
                .setContentIntent(ActivityUtils.createPendingIntent(context, intent, 0))

        return notificationBuilder.build()
    }

    override val title: String
        get() {
        return context.getString(R.string.offers_frozen_notification_title)
    }

    override val notificationId: Int
        get() {
        return OFFERS_FROZEN_NOTIFICATION_ID
    }

    override val tag: String?
        get() {
        return null
    }

    companion object {

        private const val OFFERS_FROZEN_NOTIFICATION_ID = 778
    }
}
