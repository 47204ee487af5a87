/*
 * Wraps a callback that takes a subscription option paired with its info, and forwards each
 * onClick to it unchanged.
 */
package ru.torvovio.app.orders.subscriptions.summary

import kotlin.Pair
import ru.torvovio.app.api.subscription.SubscriptionInfo
import ru.torvovio.app.api.subscription.SubscriptionOption

class SubscriptionsSummaryListener(val clickListener: (Pair<SubscriptionOption, SubscriptionInfo>) -> Unit) {
    fun onClick(option: Pair<SubscriptionOption, SubscriptionInfo>) =
        clickListener(option)
}
