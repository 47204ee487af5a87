/*
 * Tells ListAdapter how to compare notification rows.
 */
package ru.torvovio.app.notifications.list

import androidx.core.util.Pair
import androidx.recyclerview.widget.DiffUtil
import ru.torvovio.app.notifications.FcmBaseMessage

class NotificationsDiffCallback : DiffUtil.ItemCallback<Pair<Long, FcmBaseMessage?>>() {
    override fun areItemsTheSame(oldItem: Pair<Long, FcmBaseMessage?>,
                                 newItem: Pair<Long, FcmBaseMessage?>): Boolean {
        // Same row when the receive times match and the message ids match; two null messages also
        // count as the same.
        return (oldItem.first == newItem.first)
                && (oldItem.second?.id == newItem.second?.id)
    }

    override fun areContentsTheSame(oldItem: Pair<Long, FcmBaseMessage?>,
                                    newItem: Pair<Long, FcmBaseMessage?>): Boolean {
        // Pair equality compares both parts with equals, so content changes are detected through
        // FcmBaseMessage's equals.
        return (oldItem == newItem)
    }
}
