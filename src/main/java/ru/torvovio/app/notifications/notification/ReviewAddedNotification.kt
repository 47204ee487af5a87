/*
 * Builds the notification for a newly added review, taking the title and ticker from a string
 * resource and the body from the push text. The contractor id parsed from the push decides where a
 * tap goes: to the reviews page of the contractor card, or to the order screen when no contractor
 * id is found.
 */
package ru.torvovio.app.notifications.notification

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationCompat

import ru.torvovio.app.R
import ru.torvovio.app.master.MasterCardTabbedActivity
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.notifications.FcmMessageUtils
import ru.torvovio.app.order.OrderActivity

class ReviewAddedNotification (
    context: Context,
    builder: NotificationCompat.Builder?,
    message: FcmMessage
) : BaseNotification(context, builder, message) {

    override val notification: Notification?
        get() {
        if (notificationBuilder == null) {
            return null
        }

        // parseContractorId can return null. In that case the fallback needs message.orderId, so a
        // push with neither a contractor id nor an order id throws through !!.
        val contractorId = FcmMessageUtils.parseContractorId(message)

        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(message.text)
        notificationBuilder.setTicker("Ремонтник.ру: $title")

        // Falls back to the order screen when there is no contractor card to open
        val contentIntent = contractorId?.let {
            // CONTRACTOR_PAGE_REVIEWS selects which page of the contractor card opens.
            MasterCardTabbedActivity.createPendingIntent(
                context,
                it,
                MasterCardTabbedActivity.CONTRACTOR_PAGE_REVIEWS
            )
        } ?: OrderActivity.createPendingIntent(context, message.orderId!!)

        // The intent is set only after the branch is chosen, so exactly one of the two targets
        // ends up on the builder.
        notificationBuilder.setContentIntent(contentIntent)

        return notificationBuilder.build()
    }

    override val title: String
        get() {
        return context.getString(R.string.review_added_notification_title)
    }

    override val notificationId: Int
        get() {
        return REVIEW_ADDED_NOTIFICATION_ID
    }

    override val tag: String?
        get() {
        return null
    }

    companion object {
        private const val REVIEW_ADDED_NOTIFICATION_ID = 777
    }
}
