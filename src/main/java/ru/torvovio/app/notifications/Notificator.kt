/*
 * Turns incoming push data into Android system notifications and keeps per-filter counts of new
 * orders so that repeated orders collapse into one summary. Every show method takes a
 * preconfigured builder from createNotificationBuilder, checks a settings-based gate, and posts
 * through the shared NotificationManager under a fixed id, sometimes paired with a tag. The
 * visibleThreadId state, set from outside, suppresses chat notifications for the thread currently
 * on screen. New-order records are written to and counted from the repository on a background
 * coroutine. Constructing an instance also publishes it as staticNotificatorInstance and registers
 * the notification channel.
 */
package ru.torvovio.app.notifications

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.torvovio.app.R
import ru.torvovio.app.config.Config
import ru.torvovio.app.core.settings.Settings
import ru.torvovio.app.messaging.support.SupportMessageActivity
import ru.torvovio.app.messaging.ui.MessagingActivity
import ru.torvovio.app.notifications.notification.CALLING_BACK_INFORMATION_NOTIFICATION_ID
import ru.torvovio.app.notifications.notification.NotificationFactory
import ru.torvovio.app.notifications.notification.NotificationNotImplementedException
import ru.torvovio.app.order.OrderActivity
import ru.torvovio.app.room.notifications.order.NewOrderNotificationRecord
import ru.torvovio.app.room.notifications.order.NewOrderNotificationRepository

import timber.log.Timber

/**
 * The last constructed instance replaces staticNotificatorInstance, so other code reaching it
 * statically sees whichever Notificator was created most recently.
 */
class Notificator(private val settings: Settings,
                  internal val context: Context,
                  internal val repository: NewOrderNotificationRepository) {

    /**
     * Runs repository work off the caller's thread, so callers of showNewOrderNotification and
     * clearFilterNotifications return before the database work has finished.
     */
    private val notificatorScope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    internal val notificationManager: NotificationManager

    /**
     * Holds the chat thread the user is looking at; canShow, showSupportNotification and
     * showMessageNotification compare incoming thread ids against it, and null means no thread
     * suppresses anything.
     */
    var visibleThreadId: String? = null
        set(value) {
            Timber.i("visible thread: %s", value)
            field = value
        }

    init {
        // Assigned before anything else so that the static reference exists even if a later step
        // in init throws.
        staticNotificatorInstance = this
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API level O, and on those levels a notification posted to an
        // unregistered channel is not displayed, so the channel must be created before any notify
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    fun clearVisibleThreadId() {
        visibleThreadId = null
    }

    fun clearNotifications() {
        // Removes every notification this app has posted, whatever its id or tag, but leaves the
        // new-order records in the repository, so the per-filter counts keep growing.
        notificationManager.cancelAll()
    }

    /**
     * Deletes the stored new-order records for one filter, so the next new order for that filter
     * counts as 1 again and gets the single-order layout.
     */
    fun clearFilterNotifications(filterId: Long) {
        notificatorScope.launch {
            repository.removeNewOrderNotificationForFilter(filterId)
        }
    }

    @Deprecated("")
    fun showPhoneNotification(shortCustomerName: String?, threadId: String?, orderId: Long) {
        if (shouldShowNewContactNotification()) {
            val notificationBuilder = createNotificationBuilder()
                    .setContentTitle("$shortCustomerName открыл вам свои контакты")
                    .setContentText("Теперь вы можете связаться с ним")
                    .setContentIntent(MessagingActivity.createPendingIntentForOrder(context, threadId, orderId, -1))
                    .setTicker("Сервис.example: $shortCustomerName открыл вам свои контакты")
            // PHONE_NOTIFICATION_ID is posted without a tag, so a newer contact notification
            // replaces the previous one instead of stacking.
            notificationManager.notify(PHONE_NOTIFICATION_ID, notificationBuilder.build())
        } else {
            Timber.i("push notification for new contact received, but showing disabled in settings")
        }
    }

    @Deprecated("")
    fun showNewOfferNotification(orderId: Long, text: String) {
        if (shouldShowNewOffersNotifications()) {
            val title = context.getString(R.string.new_offer_for_order_notification_title)
            val builder = createNotificationBuilder()
                    .setContentTitle(title)
                    .setContentText(text)
                    .setTicker("Сервис.example: $title")
                    .setContentIntent(OrderActivity.createPendingIntent(context, orderId))
            // The tag is the order id, so each order keeps its own offer notification and a second
            // offer for the same order replaces the first; orders 42 and 43, for example, give two
            // notifications under tags "42" and "43", both with id 8.
            notificationManager.notify(orderId.toString(), NEW_OFFERS_NOTIFICATION_ID, builder.build())
        } else {
            Timber.i("push notification for new offer received, but showing disabled in settings")
        }
    }

    @Deprecated("")
    fun showConfirmationNotification(orderId: Long, text: String) {
        if (shouldShowOrderConfirmationNotifications()) {
            val title = context.getString(R.string.order_confirmed_notification_title)
            val builder = createNotificationBuilder()
                    .setContentTitle(title)
                    .setContentText(text)
                    .setTicker("Сервис.example: $title")
                    .setContentIntent(OrderActivity.createPendingIntent(context, orderId))
            // Confirmation and rejection share ORDER_STATUS_NOTIFICATION_ID with the order id as
            // tag, so a later status for the same order replaces the earlier one.
            notificationManager.notify(orderId.toString(), ORDER_STATUS_NOTIFICATION_ID, builder.build())
        } else {
            Timber.i("push notification for order confirmation received, but showing disabled in settings")
        }
    }

    @Deprecated("")
    fun showOrderRejectedNotification(orderId: Long, text: String) {
        if (shouldShowOrderRejectNotifications()) {
            val title = context.getString(R.string.order_rejected_notification_title)
            val builder = createNotificationBuilder()
                    .setContentTitle(title)
                    .setContentText(text)
                    .setTicker("Сервис.example: $title")
                    .setContentIntent(OrderActivity.createPendingIntent(context, orderId))
            notificationManager.notify(orderId.toString(), ORDER_STATUS_NOTIFICATION_ID, builder.build())
        } else {
            Timber.i("push notification for order rejection received, but showing disabled in settings")
        }
    }

    @Deprecated("")
    fun showSystemNotification(message: String?, threadId: String?, orderId: Long) {
        if (shouldShowNewMessageNotification()) {
            val builder = createNotificationBuilder()
                    .setContentTitle("Уведомление")
                    .setContentText(message)
                    .setContentIntent(MessagingActivity.createPendingIntentForMessaging(context, threadId, orderId, -1))
                    .setTicker("Сервис.example: $message")
            // SYSTEM_NOTIFICATION_ID has no tag, so only the latest system message stays visible.
            notificationManager.notify(SYSTEM_NOTIFICATION_ID, builder.build())
        } else {
            Timber.i("push notification for system message received, but showing disabled in settings")
        }
    }

    fun showNewOrderNotification(filterId: Long, filterTitle: String?, orderId: Long, orderTitle: String?) {
        // The gate is checked on the caller's thread, before the coroutine starts, so the
        // background work only runs when orders may be shown.
        if (shouldShowNewOrdersNotification()) {
            notificatorScope.launch {
                val item = NewOrderNotificationRecord(filterId, filterTitle, orderId, orderTitle)
                // The record is stored first, so the count read next already includes this order
                // and a first order yields exactly 1.
                repository.addNewOrderNotification(item)
                val orderCount = repository.getCountOfNewOrdersForFilter(filterId).toInt()

                // Exactly one pending order shows that order's own title and opens it directly;
                // any other count shows a summary. For example, a third order for filter 7 gives
                // orderCount 3, and the summary replaces the notification tagged "7" with the text
                // listing 3 new orders.
                if (orderCount == 1) {
                    val notificationTitle = context.getString(R.string.new_order_for_filter_template, item.filterTitle)
                    val build = createNotificationBuilder()
                            .setContentTitle(notificationTitle)
                            .setContentText(item.orderTitle)
                            .setTicker("Сервис.example: $notificationTitle")
                            .setDeleteIntent(NotificationsHandlerService.createClearPendingIntent(context, item.filterId))
                            .setContentIntent(NotificationsHandlerService.createShowSingleOrderIntent(context, item.filterId, item.orderId))
                    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Uses filterId as tag with ORDERS_NOTIFICATION_ID, the same pair the summary
                    // branch uses, so each filter has one notification that is updated in place.
                    manager.notify(item.filterId.toString(), ORDERS_NOTIFICATION_ID, build.build())
                } else {
                    val build = createNotificationBuilder()
                            .setContentTitle("Заказы по фильтру ${item.filterTitle}")
                            .setContentText("Новых заказов: $orderCount")
                            .setTicker("Сервис.example: Заказы по фильтру ${item.filterTitle}\nНовых заказов: $orderCount")
                            .setDeleteIntent(NotificationsHandlerService.createClearPendingIntent(context, item.filterId))
                            .setContentIntent(NotificationsHandlerService.createShowOrdersForFilterIntent(context, item.filterId, item.filterTitle))
                    notificationManager.notify(item.filterId.toString(), ORDERS_NOTIFICATION_ID, build.build())
                }
            }
        } else {
            Timber.i("push notification for new order received, but showing disabled in settings")
        }
    }

    fun showNotification(message: FcmMessage) {
        try {
            // The factory decides the id, tag and content; a message type it does not handle
            // throws NotificationNotImplementedException, which is caught below and only logged.
            val baseNotification = NotificationFactory().getNotification(context, createNotificationBuilder(), message)
            // Gating applies only when the message carries a thread id; messages without one are
            // posted with no login or settings check.
            message.threadId?.let {
                if (!canShow(it, baseNotification.notificationId)) {
                    Timber.i("push notification %s received, but showing disabled in settings", baseNotification)
                    return
                }
            }
            // Without a tag, the notification is keyed by its id alone, so it replaces any
            // untagged notification with the same id.
            if (baseNotification.tag == null) {
                notificationManager.notify(baseNotification.notificationId, baseNotification.notification)
            } else {
                notificationManager.notify(baseNotification.tag, baseNotification.notificationId, baseNotification.notification!!)
            }
        } catch (e: NotificationNotImplementedException) {
            Timber.e(e)
        }

    }

    @Deprecated("")
    fun showSupportNotification(message: String, threadId: String) {
        if (shouldShowNewMessageNotification()) {
            // Skips the notification when the support thread is already open, since the user sees
            // the message on screen.
            if (threadId == visibleThreadId) {
                Timber.d("push notification received, but this thread already visible - not showing notification")
            } else {
                val notification = createNotificationBuilder()
                        .setContentTitle("Сообщение от поддержки")
                        .setContentText(message)
                        .setContentIntent(SupportMessageActivity.createPendingIntent(context, threadId))
                        .setTicker("Сервис.example: Новое сообщение от поддержки")
                notificationManager.notify(SUPPORT_NOTIFICATION_ID, notification.build())
            }
        } else {
            Timber.i("push notification for new message received, but showing disabled in settings")
        }
    }

    @Deprecated("")
    fun showMessageNotification(fromPerson: String, message: String, threadId: String, orderId: Long, fcmMessage: FcmMessage) {
        if (shouldShowNewMessageNotification()) {
            if (threadId == visibleThreadId) {
                Timber.d("push notification received, but this thread already visible - not showing notification")
            } else {
                val notification = createNotificationBuilder()
                        .setContentTitle("Сообщение от $fromPerson")
                        .setContentText(message)
                        .setContentIntent(MessagingActivity.createPendingIntentForMessaging(context, threadId, orderId, -1))
                        .setTicker("Сервис.example: Новое сообщение от $fromPerson")
                // All chat messages share MESSAGE_NOTIFICATION_ID with no tag, so a message from
                // another thread replaces the previous chat notification.
                notificationManager.notify(MESSAGE_NOTIFICATION_ID, notification.build())
            }
        } else {
            Timber.i("push notification for new message received, but showing disabled in settings")
        }
    }

    private fun shouldShowNewOrdersNotification(): Boolean =
            if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
                false
            } else {
                settings.isLoggedIn
            }

    private fun shouldShowNewMessageNotification(): Boolean =
            settings.isLoggedIn

    private fun shouldShowNewContactNotification(): Boolean =
            settings.isLoggedIn

    private fun shouldShowOrderConfirmationNotifications(): Boolean =
            settings.isLoggedIn

    private fun shouldShowOrderRejectNotifications(): Boolean =
            settings.isLoggedIn

    private fun shouldShowNewOffersNotifications(): Boolean =
            settings.isLoggedIn

    /**
     * Maps a notification id from NotificationFactory to the matching gate. Chat ids also require
     * that the thread is not the visible one. Any id not listed here, such as
     * ORDERS_NOTIFICATION_ID or ORDER_STATUS_NOTIFICATION_ID, is always allowed.
     */
    private fun canShow(threadId: String, notificationId: Int): Boolean {
        when (notificationId) {
            SUPPORT_NOTIFICATION_ID, MESSAGE_NOTIFICATION_ID -> return shouldShowNewMessageNotification() && threadId != visibleThreadId
            SYSTEM_NOTIFICATION_ID, CALLING_BACK_INFORMATION_NOTIFICATION_ID -> return shouldShowNewMessageNotification()
            PHONE_NOTIFICATION_ID -> return shouldShowNewContactNotification()
            NEW_OFFERS_NOTIFICATION_ID -> return shouldShowNewOffersNotifications()
        }
        return true
    }

    internal fun createNotificationBuilder(): NotificationCompat.Builder {
        // Auto-cancel dismisses the notification when it is tapped. The defaults for sound,
        // vibration and lights take effect below API level O, where the channel settings do not
        // apply.
        return NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.drawable.notification)
                .setContentInfo("Сервис.example")
    }

    /**
     * Built fresh on each access and only read from init under the SDK check, which is why the
     * annotation limits it to API level O.
     */
    @get:TargetApi(Build.VERSION_CODES.O)
    private val notificationChannel: NotificationChannel
        get() {
            val name = context.getString(R.string.app_name)
            val id = NOTIFICATION_CHANNEL_ID
            // Once a channel with this id exists, creating it again does not change its
            // importance, light or vibration settings, so edits here reach only fresh installs or
            // devices where the channel was deleted.
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(id, name, importance)
            notificationChannel.description = name
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.vibrationPattern = sVibrationPattern
            notificationChannel.enableVibration(true)
            return notificationChannel
        }

    companion object {
        @JvmStatic
        lateinit var staticNotificatorInstance: Notificator

        private const val TAG = "Notificator"

        /**
         * Ids start at 2 and must stay distinct, because canShow and the tag-based replacement
         * rules tell notification kinds apart by these numbers.
         */
        private const val MESSAGE_NOTIFICATION_ID = 2
        private const val SUPPORT_NOTIFICATION_ID = 3
        private const val PHONE_NOTIFICATION_ID = 4
        const val ORDERS_NOTIFICATION_ID = 5
        private const val SYSTEM_NOTIFICATION_ID = 6
        private const val ORDER_STATUS_NOTIFICATION_ID = 7
        private const val NEW_OFFERS_NOTIFICATION_ID = 8
        private const val NOTIFICATION_CHANNEL_ID = "torvovio.ru"
        /**
         * Alternates wait and vibrate durations in milliseconds: no delay, vibrate 1000, pause
         * 500, vibrate 1000.
         */
        private val sVibrationPattern = longArrayOf(0, 1000, 500, 1000)
    }
}
