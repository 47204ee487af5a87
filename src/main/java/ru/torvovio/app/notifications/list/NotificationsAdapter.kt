/*
 * Feeds a RecyclerView with pairs of receive time in milliseconds and message, letting ListAdapter
 * compute updates through NotificationsDiffCallback. Each row is inflated through data binding in
 * ViewHolder.from. It is then bound with the time, the message and the one shared click listener,
 * which the layout uses to report taps.
 */
package ru.torvovio.app.notifications.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Pair
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.torvovio.app.databinding.NotificationListItemBinding
import ru.torvovio.app.notifications.FcmBaseMessage

class NotificationsAdapter (private val clickListener: NotificationClickListener)
    : ListAdapter<Pair<Long, FcmBaseMessage?>, NotificationsAdapter.ViewHolder>(NotificationsDiffCallback()) {

    /**
     * Returns the message at a position, which may be null; the position must lie within the
     * current list.
     */
    fun getNotification(position: Int) : FcmBaseMessage? {
        return getItem(position).second
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    class ViewHolder private constructor(private val binding: NotificationListItemBinding):
            RecyclerView.ViewHolder(binding.root) {

        fun bind(notification: Pair<Long, FcmBaseMessage?>,
                 clickListener: NotificationClickListener) {
            // first comes from a Java Pair and may be null, in which case the row shows 0.
            binding.receivingTimeMillis = notification.first ?: 0
            binding.notification = notification.second
            binding.clickListener = clickListener
            // Applies the values now rather than on the next frame, so a recycled row does not
            // briefly show the previous notification.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToParent is false because RecyclerView adds the row itself.
                val binding = NotificationListItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }
}
