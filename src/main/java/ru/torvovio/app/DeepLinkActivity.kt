/*
 * Opens the app screen that matches a web link, then closes itself. It takes the link's fragment
 * or its path, matches that text against fixed substrings in a set order, and starts the first
 * matching screen. Some branches read a numeric id from the end of the link. If that id will not
 * parse, the error is logged and no screen opens. finish() runs on every path, so this activity
 * never shows anything itself.
 */
package ru.torvovio.app

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.torvovio.app.billing.mvp.PaymentActivity
import ru.torvovio.app.customer.CustomerCardActivity
import ru.torvovio.app.master.MasterCardTabbedActivity
import ru.torvovio.app.messaging.support.SupportMessageActivity
import ru.torvovio.app.messaging.ui.MessagingActivity
import ru.torvovio.app.order.OrderActivity
import ru.torvovio.app.order.edit.OrderEditActivity
import ru.torvovio.app.orders.list.OrdersActivity
import ru.torvovio.app.profile.SettingsActivity
import ru.torvovio.app.transactions.TransactionsTabActivity
import timber.log.Timber

/**
 * работает с открытием ссылок из интернета и открывает нужный экран приложения
 */
class DeepLinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays null unless the intent is a VIEW with data. A null value skips all routing.
        var deepLink: String? = null
        val intent = intent
        val action = intent.action
        val data = intent.data



        if (Intent.ACTION_VIEW == action && data != null) {
            // The whole URI text is checked for "#". If it has one, the part after "#" (for
            // example "/boards/my") is routed and the path is ignored. Otherwise the URI path is
            // used.
            if (data.toString().contains("#")) {
                deepLink = data.fragment
            } else {
                deepLink = data.path
            }

            when {
                deepLink != null -> {
                    "create " + deepLink
                    // Only the first matching branch runs, so the order matters. "/boards/my",
                    // "/boards/add" and the "/edit" case come before the plain "/boards" cases.
                    // "/account/my_page" comes before "/account", and "/messages/support" comes
                    // before "/messages". A link that matches nothing opens no screen.
                    when {
                        deepLink!!.contains("/boards/my") -> {
                            OrdersActivity.start(this, "SECTION_MY_ORDERS")
                        }
                        deepLink!!.contains("/boards/add") -> {
                            OrderEditActivity.createOrder(this)

                        }
                        deepLink!!.contains("/boards") && deepLink!!.contains("/edit") -> {
                            //my order edit
                            try {
                                // The id lies between the last "-" and "/edit". For example,
                                // "/boards/repair-123/edit" gives "123", which becomes 123. With
                                // no "-", the start index is 0, the text is not a number, and the
                                // NumberFormatException is logged.
                                val idEditOrder = deepLink!!.substring(deepLink!!.lastIndexOf("-") + 1, deepLink!!.indexOf("/edit")).toLong()
                                OrderEditActivity.editOrder(idEditOrder, this)
                            } catch (e: NumberFormatException) {
                                Timber.e(e, "wrong link")
                            }

                        }
                        // "/boards" is 7 characters and "/boards/" is 8, so only longer links that
                        // name an order reach here. Other "/boards" links fall through to the
                        // all-orders list.
                        deepLink!!.contains("/boards") && deepLink!!.length > 8 -> {
                            //activation order
                            try {
                                // The id is the text after the last "-" with slashes removed. For
                                // example, "/boards/repair-45/" gives "45/", then "45".
                                val id = deepLink!!.substring(deepLink!!.lastIndexOf("-") + 1).replace("/", "").toLong()
                                OrderActivity.start(id, this)
                            } catch (e: NumberFormatException) {
                                Timber.e(e, "wrong link")
                            }

                        }
                        deepLink!!.contains("/boards") -> {
                            OrdersActivity.start(this, "SECTION_ALL_ORDERS")
                        }
                        deepLink!!.contains("/account/my_page") -> {
                            SettingsActivity.start(this, "FTAG_ACCOUNT_SECTION")
                        }
                        deepLink!!.contains("/account") -> {
                            SettingsActivity.start(this)
                        }

                        deepLink!!.contains("/notification/settingspage") -> {
                            SettingsActivity.start(this, "FTAG_NOTIFICATIONS_SECTION")
                        }
                        // "/messages/support/" is exactly 18 characters, so only links with
                        // something after it count as a specific support thread.
                        deepLink!!.contains("/messages/support") && deepLink!!.length > 18 -> {
                            "s " + deepLink
                            try {
                                // The +7 lands on the "/" after "support", which the replace then
                                // drops. For example, "/messages/support/abc" gives "/abc", then
                                // "abc". The id is passed on as text.
                                val idMess = deepLink!!.substring(deepLink!!.lastIndexOf("support/") + 7).replace("/", "")
                                "id = " + idMess
                                SupportMessageActivity.start(this, idMess)
                            } catch (e: NumberFormatException) {
                                Timber.e(e, "wrong link")
                            }

                        }
                        deepLink!!.contains("/messages/support") -> {
                            SupportMessageActivity.start(this)
                        }
                        deepLink!!.contains("/messages") -> {
                            MessagingActivity.start(this)
                        }
                        deepLink!!.contains("/customer") -> {
                            try {
                                // The id is whatever follows the last "/". For example,
                                // "/customer/77" gives 77. A trailing "/" leaves an empty string,
                                // which fails to parse and is logged.
                                val idCustomer = deepLink!!.substring(deepLink!!.lastIndexOf("/") + 1).toLong()
                                CustomerCardActivity.viewCard(this, idCustomer)
                            } catch (e: NumberFormatException) {
                                Timber.e(e, "wrong link")
                            }

                        }
                        deepLink!!.contains("/catalog/master") -> {
                            try {
                                // The id is parsed the same way as for customers, and the master
                                // card opens on its info page.
                                val idMaster = deepLink!!.substring(deepLink!!.lastIndexOf("/") + 1).toLong()
                                MasterCardTabbedActivity.viewCard(this, idMaster, MasterCardTabbedActivity.CONTRACTOR_PAGE_INFO)
                            } catch (e: NumberFormatException) {
                                Timber.e(e, "wrong link")
                            }

                        }
                        deepLink!!.contains("/billing/deposit") -> {
                            PaymentActivity.start(this)
                        }
                        deepLink!!.contains("/billing/transactions") -> {
                            TransactionsTabActivity.start(this)
                        }
                    }
                }
            }

        }
        // Runs whether or not any screen was started, so this activity is removed after routing.
        finish()
    }
}
