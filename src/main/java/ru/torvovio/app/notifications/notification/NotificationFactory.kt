/*
 * Maps an incoming push message to the notification class that will render it. Only FcmMessage is
 * handled: a target screen, when present, decides the class first, and otherwise the action string
 * is matched against known values in order. Unknown actions are logged and shown as plain text.
 * Filter messages, other message types and one flavour-specific action throw
 * NotificationNotImplementedException.
 */
package ru.torvovio.app.notifications.notification

import android.content.Context

import androidx.core.app.NotificationCompat

import ru.torvovio.app.config.Config
import ru.torvovio.app.notifications.FcmBaseMessage
import ru.torvovio.app.notifications.FcmFilterMessage
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.notifications.TargetScreen

import timber.log.Timber

class NotificationFactory {

    @Throws(NotificationNotImplementedException::class)
    fun getNotification(
        context: Context,
        notificationBuilder: NotificationCompat.Builder?,
        fcmMessage: FcmBaseMessage
    ): BaseNotification = when (fcmMessage) {
        is FcmMessage -> {
            val action = fcmMessage.action
            when {
                // The target screen wins over the action: a message with screen MESSAGE_THREAD and
                // action "order_confirmed" becomes a MessageNotification.
                fcmMessage.targetScreen != null -> {
                    // Any screen other than the three listed falls back to TextNotification,
                    // whatever the action.
                    when (fcmMessage.targetScreen) {
                        TargetScreen.MESSAGE_THREAD -> MessageNotification(
                            context, notificationBuilder, fcmMessage
                        )
                        TargetScreen.SUPPORT_THREAD -> SupportNotification(
                            context, notificationBuilder, fcmMessage
                        )
                        TargetScreen.ORDER_NEW -> AddNewOrderNotification(
                            context, notificationBuilder, fcmMessage
                        )
                        else -> TextNotification(context, notificationBuilder, fcmMessage)
                    }
                }
                action == "contact_shown" -> when {
                    // In the customer flavour this action has no notification, so the message is
                    // rejected by throwing.
                    Config.CONFIG.CUSTOMER_FLAVOUR() -> throw NotificationNotImplementedException("no action")
                    else -> PhoneNotification(context, notificationBuilder, fcmMessage)
                }
                action == "orders_invite" -> OrdersInviteNotification(
                    context, notificationBuilder, fcmMessage
                )
                // This is checked before the specific actions below, so an action that is also in
                // ACTION_SYSTEM_PUSH_TYPES is shown as a SystemNotification.
                action in ACTION_SYSTEM_PUSH_TYPES -> SystemNotification(
                    context, notificationBuilder, fcmMessage
                )
                action == "orders_new_offers" -> NewOfferNotification(
                    context, notificationBuilder, fcmMessage
                )
                action == "order_confirmed" -> ConfirmationNotification(
                    context, notificationBuilder, fcmMessage
                )
                action == "order_rejected" -> OrderRejectedNotification(
                    context, notificationBuilder, fcmMessage
                )
                action == "calling_back_information_for_contractor" -> CallingBackInformationNotification(
                    context, notificationBuilder, fcmMessage
                )
                action == "review_added" -> ReviewAddedNotification(
                    context, notificationBuilder, fcmMessage
                )
                action == "offers_frozen" -> OffersFrozenNotification(
                    context, notificationBuilder, fcmMessage
                )
                action == "voice_lead_refunded" -> VoiceLeadRefundedNotification(
                    context, notificationBuilder, fcmMessage
                )
                else -> {
                    // Unknown actions still produce a visible notification; the error log is the
                    // only trace of the unmatched value.
                    Timber.e("NotificationFactory error: unknown type $action")
                    TextNotification(context, notificationBuilder, fcmMessage)
                }
            }
        }
        is FcmFilterMessage -> {
            // Filter messages never produce a notification here.
            with(fcmMessage) {
                throw NotificationNotImplementedException("no action")
            }
        }
        else -> throw NotificationNotImplementedException("no action")
    }
}
