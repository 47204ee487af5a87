/*
 * Shows a list of subscription options, each paired with its pricing info, as rows with a check
 * marker and a rounded-up cost per day, and tracks which single option is checked. The fragment
 * sets the checked id through setCheckedOptionId. A row tap goes through handleItemClick, which
 * stores the new id, reports the pair to the click listener and redraws every row.
 * onBindViewHolder compares each row's option id with the stored id to choose the checked or
 * unchecked style.
 */
package ru.torvovio.app.orders.subscriptions.summary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil
import ru.torvovio.app.R
import ru.torvovio.app.api.subscription.SubscriptionInfo
import ru.torvovio.app.api.subscription.SubscriptionOption
import ru.torvovio.app.databinding.SubscriptionOptionItemBinding
import ru.torvovio.app.utils.Currency

class SubscriptionsSummaryAdapter(val clickListener: SubscriptionsSummaryListener) :
    ListAdapter<Pair<SubscriptionOption, SubscriptionInfo>, SubscriptionsSummaryAdapter.ViewHolder>(
        SubscriptionsSummaryDiffCallback()
    ) {

    /**
     * Id of the checked option; starting at 0 means no row is checked until an id is set, unless
     * some option's id is 0.
     */
    private var checkedOptionId = 0L

    /**
     * A full redraw is needed because both the old and the new checked rows must restyle, and the
     * checked state is not part of the list items that the diff callback compares.
     */
    fun setCheckedOptionId(checkedOptionId: Long) {
        this.checkedOptionId = checkedOptionId
        notifyDataSetChanged()
    }

    class ViewHolder private constructor(val binding: SubscriptionOptionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Pair<SubscriptionOption, SubscriptionInfo>, checked: Boolean) {
            val context = binding.root.context
            binding.option = item.first
            if (checked) {
                binding.optionCheck.text = context.getString(R.string.subscriptions_checked)
                binding.optionCheck.setBackgroundColor(context.resources.getColor(R.color.cyan))
                binding.optionCheck.setTextColor(context.resources.getColor(R.color.white))
            } else {
                binding.optionCheck.text = context.getString(R.string.subscriptions_not_checked)
                binding.optionCheck.setBackgroundColor(context.resources.getColor(R.color.white))
                binding.optionCheck.setTextColor(context.resources.getColor(R.color.cyan))
            }
            // The price per day is rounded up: a discounted sum of 1000 over 30 days gives 33.33,
            // shown as 34.
            val dayCost = ceil(item.second.discountedSum / item.first.days).toDouble()
            val costText = context.getString(
                R.string.subscriptions_category_cost_short,
                Currency.formatNoDecimals(dayCost, "₽")
            )
            binding.optionCost.text = costText
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // Passing false leaves attaching the row to RecyclerView rather than to the
                // inflater.
                val binding = SubscriptionOptionItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, checkedOptionId == item.first.id)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = ViewHolder.from(parent)
        // The listener is set once per holder, so the handler reads the holder's position at click
        // time rather than a position captured here.
        viewHolder.itemView.setOnClickListener { handleItemClick(this, viewHolder, it) }
        return viewHolder
    }

    companion object {
        @JvmStatic
        fun handleItemClick(adapter: SubscriptionsSummaryAdapter, viewHolder: ViewHolder, view: View) {
            // A holder that is being removed or not yet laid out reports NO_POSITION, and getItem
            // cannot be called with it.
            if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return
            // Tapping the row that is already checked does nothing, so the listener is not called
            // twice for the same option.
            if (adapter.checkedOptionId == adapter.getItem(viewHolder.adapterPosition).first.id) return

            // The id is stored before the listener runs and the redraw comes after, so every row
            // is restyled against the new id.
            adapter.checkedOptionId = adapter.getItem(viewHolder.adapterPosition).first.id
            adapter.clickListener.onClick(adapter.getItem(viewHolder.adapterPosition))
            adapter.notifyDataSetChanged()
        }
    }


}
