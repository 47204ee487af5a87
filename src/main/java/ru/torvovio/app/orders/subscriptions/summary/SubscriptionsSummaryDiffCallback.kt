/*
 * Compares subscription summary rows, each an option paired with its info, for DiffUtil: rows
 * match by the option's id and redraw when either half differs.
 */
package ru.torvovio.app.orders.subscriptions.summary

import androidx.recyclerview.widget.DiffUtil

import ru.torvovio.app.api.subscription.SubscriptionInfo
import ru.torvovio.app.api.subscription.SubscriptionOption

class SubscriptionsSummaryDiffCallback : DiffUtil.ItemCallback<Pair<SubscriptionOption, SubscriptionInfo>>() {

    override fun areContentsTheSame(
        oldItem: Pair<SubscriptionOption, SubscriptionInfo>,
        newItem: Pair<SubscriptionOption, SubscriptionInfo>
    ): Boolean {
        // Pair equality calls equals on both halves, so a change in the info alone still counts as
        // changed content.
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: Pair<SubscriptionOption, SubscriptionInfo>,
        newItem: Pair<SubscriptionOption, SubscriptionInfo>
    ): Boolean {
        // Identity rests only on the option id, so a row whose info changes is updated in place
        // rather than removed and re-added.
        return oldItem.first.id == newItem.first.id
    }
}
