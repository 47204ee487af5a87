/*
 * Turns a push message into navigation and builds such messages from web URLs. resolve() first
 * splits on message kind: an FcmMessage is routed by targetScreen when set, otherwise by action
 * and by which ids it carries, and an FcmFilterMessage always opens its order. getFcmMessage()
 * maps a URL path to an FcmMessage holding a TargetScreen and, where the path has one, an order or
 * thread id. resolve() can then act on that message. The object keeps no state beyond one
 * constant, so the two methods can be called in any order.
 */
package ru.torvovio.app.notifications.list

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import ru.torvovio.app.billing.BillingActivity
import ru.torvovio.app.billing.mvp.PaymentActivity
import ru.torvovio.app.database.FilterItem
import ru.torvovio.app.master.MasterCardTabbedActivity
import ru.torvovio.app.messaging.support.SupportMessageActivity
import ru.torvovio.app.messaging.ui.MessagingActivity
import ru.torvovio.app.messaging.ui.TabbedMessageForOrderFragment
import ru.torvovio.app.notifications.FcmBaseMessage
import ru.torvovio.app.notifications.FcmFilterMessage
import ru.torvovio.app.notifications.FcmMessage
import ru.torvovio.app.notifications.FcmMessageUtils
import ru.torvovio.app.notifications.TargetScreen
import ru.torvovio.app.offer.OfferActivity
import ru.torvovio.app.order.OrderActivity
import ru.torvovio.app.order.edit.OrderEditActivity
import ru.torvovio.app.orders.list.OrdersActivity
import ru.torvovio.app.orders.subscriptions.SubscriptionsActivity
import ru.torvovio.app.profile.ProfileActivity
import ru.torvovio.app.profile.ProfileActivityExt
import ru.torvovio.app.transactions.TransactionsTabActivity
import ru.torvovio.app.utils.ActivityUtils
import ru.torvovio.app.utils.OrderUtils

object NotificationActionResolver {
    /**
     * Offer id handed to the messaging screen when the message carries none; it is used only where
     * orderId is already required.
     */
    private const val NO_OFFER_ID = -1L

    /**
     * Starts the screen for one message and returns nothing; a message of neither subtype, or a
     * targetScreen no branch matches, starts nothing. Without targetScreen, and with a non-empty
     * action other than the refund one, fields are tried in falling priority. An empty threadId
     * opens the order. An offerId that is set and not Long.MIN_VALUE, together with an orderId,
     * opens the offer. A null orderId opens the support thread. Anything else opens the order's
     * message thread. For example threadId "t1", orderId 5 and no offerId reach the last case with
     * offer -1.
     */
    @JvmStatic
    fun resolve(context: Context, fcmBaseMessage: FcmBaseMessage) {
        if (fcmBaseMessage is FcmMessage) {
            // targetScreen wins whenever it is set; action is consulted only when targetScreen is
            // null.
            if (fcmBaseMessage.targetScreen != null) {
                // требуемое действие определяется полем targetScreen
                when (fcmBaseMessage.targetScreen) {
                    TargetScreen.DEFAULT -> {
                        ActivityUtils.startActivity(context,
                            Intent(context, OrdersActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    // No order id goes into the intent, so the editor opens empty, for a new
                    // order.
                    TargetScreen.ORDER_NEW -> {
                        ActivityUtils.startActivity(context,
                            Intent(context, OrderEditActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    TargetScreen.PROFILE_EDIT -> {
                        ActivityUtils.startActivity(
                            context, Intent(context, ProfileActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    // Opens the orders list pre-filtered with MY_ORDERS_FILTER by passing that
                    // filter's id and title.
                    TargetScreen.ORDERS_MY -> {
                        OrdersActivity.start(context,
                            FilterItem.MY_ORDERS_FILTER.id, FilterItem.MY_ORDERS_FILTER.title)
                    }
                    // The contractor id is parsed from the message and must be non-null; otherwise
                    // the non-null assertion throws before any screen starts.
                    TargetScreen.CONTRACTOR_CARD -> {
                        val contractorId = FcmMessageUtils.parseContractorId(fcmBaseMessage)
                        // A tray tap resolves from the application context, which needs NEW_TASK
                        ActivityUtils.startActivity(context,
                            Intent(context, MasterCardTabbedActivity::class.java)
                                .putExtra(MasterCardTabbedActivity.KEY_CONTRACTOR_ID, contractorId!!)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    // The three order targets differ only in name: each opens OrderActivity with
                    // the message's orderId as given, unchecked here.
                    TargetScreen.ORDER_BY_FILTER -> {
                        OrderActivity.start(fcmBaseMessage.orderId, context)
                    }
                    TargetScreen.ORDER_FOR_MASTER -> {
                        OrderActivity.start(fcmBaseMessage.orderId, context)
                    }
                    TargetScreen.ORDER_FOR_CUSTOMER ->  {
                        OrderActivity.start(fcmBaseMessage.orderId, context)
                    }
                    // Needs orderId set, or the assertion throws; threadId goes through as is, and
                    // a missing offerId becomes NO_OFFER_ID, so orderId 5 with no offer opens the
                    // thread tab for order 5 and offer -1.
                    TargetScreen.MESSAGE_THREAD -> {
                        // перейти на экран сообщений в заказе
                        MessagingActivity.startAsNewTask(context,
                            fcmBaseMessage.threadId,
                            fcmBaseMessage.orderId!!,
                            fcmBaseMessage.offerId ?: NO_OFFER_ID,
                            TabbedMessageForOrderFragment.Tab.THREAD_TAB)
                    }
                    // Needs threadId, which getFcmMessage fills for support URLs; a null one
                    // throws before the screen starts.
                    TargetScreen.SUPPORT_THREAD -> {
                        // перейти на экран сообщений в поддержке
                        SupportMessageActivity.start(context,
                            fcmBaseMessage.threadId!!)
                    }
                    TargetScreen.TRANSACTIONS -> {
                        ActivityUtils.startActivity(context,
                            Intent(context, TransactionsTabActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    // Both payment targets share one rule. With resumeAvailable, the bill screen
                    // opens for billId, and nothing opens if billId is null. Without it, the
                    // general payment screen starts as a new task.
                    TargetScreen.PAYMENT,
                    TargetScreen.PAYMENT_RESUME -> {
                        if (fcmBaseMessage.resumeAvailable) {
                            fcmBaseMessage.billId?.let { billId ->
                                BillingActivity.start(context, billId)
                            }
                        } else {
                            PaymentActivity.startAsNewTask(context)
                        }
                    }
                    // The section keys are strings that ProfileActivityExt must recognise; all
                    // four profile targets pass the same two flags (a new task: a tray tap resolves from the
                    // application context).
                    TargetScreen.PROFILE_SERVICES -> {
                        ProfileActivityExt.openSection(context,
                            "catalog", true, true)
                    }
                    TargetScreen.PROFILE_EDUCATION -> {
                        ProfileActivityExt.openSection(context,
                            "education", true, true)
                    }
                    TargetScreen.PROFILE_CERTIFICATES -> {
                        ProfileActivityExt.openSection(context,
                            "certificates", true, true)
                    }
                    TargetScreen.PROFILE_PORTFOLIO -> {
                        ProfileActivityExt.openSection(context,
                            "portfolio", true, true)
                    }
                    TargetScreen.SUBSCRIPTION_PAYMENT -> {
                        ActivityUtils.startActivity(context,
                            Intent(context, SubscriptionsActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    // Same screen and same contractor-id precondition as CONTRACTOR_CARD; only the
                    // target differs.
                    TargetScreen.MASTER_PROFILE -> {
                        val contractorId = FcmMessageUtils.parseContractorId(fcmBaseMessage)
                        // A tray tap resolves from the application context, which needs NEW_TASK
                        ActivityUtils.startActivity(context,
                            Intent(context, MasterCardTabbedActivity::class.java)
                                .putExtra(MasterCardTabbedActivity.KEY_CONTRACTOR_ID, contractorId!!)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    else -> {}
                }
            } else {
                // требуемое действие определяется полем action, в дополнение к нему переданы
                // значимые параметры
                if (TextUtils.isEmpty(fcmBaseMessage.action)) {
                    // TextUtils.isEmpty also treats a null action as empty, so a message with
                    // neither targetScreen nor action lands on the orders list.
                    ActivityUtils.startActivity(context,
                        Intent(context, OrdersActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } else if ("voice_lead_refunded" == fcmBaseMessage.action) {
                    // Exact, case-sensitive match on this one action; it opens transactions
                    // through TransactionsTabActivity.start rather than an intent with NEW_TASK.
                    TransactionsTabActivity.start(context)
                } else {
                    // действие зависит от того, какие поля указаны в сообщении, в порядке
                    // уменьшения приоритета
                    if (TextUtils.isEmpty(fcmBaseMessage.threadId)) {
                        // перейти на экран заказа
                        OrderActivity.start(fcmBaseMessage.orderId, context)
                    } else if (fcmBaseMessage.offerId != null
                            && fcmBaseMessage.offerId != Long.MIN_VALUE
                            && fcmBaseMessage.orderId != null) {
                        // перейти на экран отклика, предложения и т.п.
                        OfferActivity.viewOffer(context,
                            fcmBaseMessage.orderId!!, fcmBaseMessage.offerId!!)
                    } else if (fcmBaseMessage.orderId == null) {
                        // перейти на экран обсуждения в списке
                        SupportMessageActivity.start(context, fcmBaseMessage.threadId!!)
                    } else {
                        // перейти на экран сообщений в заказе
                        MessagingActivity.startAsNewTask(context,
                            fcmBaseMessage.threadId,
                            fcmBaseMessage.orderId!!,
                            fcmBaseMessage.offerId ?: NO_OFFER_ID,
                            TabbedMessageForOrderFragment.Tab.THREAD_TAB)
                    }
                }
            }
        } else if (fcmBaseMessage is FcmFilterMessage) {
            // Filter messages always open their order; order must be non-null, or the assertion
            // throws.
            OrderActivity.start(fcmBaseMessage.order!!.id, context)
        }
    }

    /**
     * Tests substrings of url in a fixed order and takes the first group that fits; an
     * unrecognised URL, or a "/messages/" URL without "/support/", yields null. Order matters:
     * "/billing/deposit/subscription" also contains "/billing/deposit/", so it is tested first,
     * and under "/boards/" the add and my paths are tested before any order id is parsed.
     */
    fun getFcmMessage(url: String): FcmMessage? {
        // A var because it is assigned inside the let block below and checked afterwards.
        var fcmMessage: FcmMessage? = null
        if (url.contains("/boards/")) {
            if (url.contains("/boards/add/")) {
                // экран добавления нового заказа
                fcmMessage = FcmMessage.of(TargetScreen.ORDER_NEW)
            } else if (url.contains("/boards/my/")) {
                // экран списка заказов
                fcmMessage = FcmMessage.of(TargetScreen.ORDERS_MY)
            } else {
                // If OrderUtils finds no order id, the let is skipped and fcmMessage stays null,
                // so the DEFAULT fallback below applies; a found id such as 42 gives
                // ORDER_FOR_CUSTOMER for order 42.
                val orderIdAsLong = OrderUtils.parseOrderId(url)?.toLong()
                orderIdAsLong?.let {
                    fcmMessage = FcmMessage.of(TargetScreen.ORDER_FOR_CUSTOMER,
                        orderIdAsLong)
                }
                if (fcmMessage == null) {
                    // экран списка заказов
                    fcmMessage = FcmMessage.of(TargetScreen.DEFAULT)
                }
            }
        } else if (url.contains("/messages/")) {
            if (url.contains("/support/")) {
                // экран списка обсуждений
                val threadId = url
                    .substring(url.indexOf("/support/") + "/support".length)
                    .substring(1)
                    .replace("/", "")
                // The thread id is whatever follows "/support/", with every slash removed. For
                // "/messages/support/42/", the first substring gives "/42/", dropping the leading
                // slash gives "42/", and the replace gives "42". It is passed with a null order id
                // for resolve's SUPPORT_THREAD branch.
                fcmMessage = FcmMessage.of(TargetScreen.SUPPORT_THREAD,
                    null, threadId)
            }
        } else if (url.contains("/billing/transactions/")) {
            // экран список транзакций
            fcmMessage = FcmMessage.of(TargetScreen.TRANSACTIONS)
        } else if (url.contains("/catalog/master/")) {
            // экран профиля исполнителя
            fcmMessage = FcmMessage.of(TargetScreen.PROFILE_EDIT)
        } else if (url.contains("/billing/deposit/subscription")) {
            // экран оплаты подписки
            fcmMessage = FcmMessage.of(TargetScreen.SUBSCRIPTION_PAYMENT)
        } else if (url.contains("/billing/deposit/")) {
            // экран пополнения
            fcmMessage = FcmMessage.of(TargetScreen.PAYMENT)
        }

        return fcmMessage
    }
}
