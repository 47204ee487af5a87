/*
 * Shows payment types in a RecyclerView and tracks a single chosen position by flipping each
 * item's observable checked flag rather than rebinding rows. Every row's binding gets its own
 * click listener. That listener moves the check, remembers the chosen position, and then forwards
 * the tap to the listener given to the constructor. pickFirst sets the choice to position 0 after
 * a new list arrives.
 */
package ru.torvovio.app.orders.subscriptions.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.torvovio.app.databinding.PaymentTypeItemBinding

class PaymentTypesAdapter(
        private val listener: PaymentTypeClickListener
) : ListAdapter<PaymentTypeHolder, PaymentTypesAdapter.ViewHolder>(PaymentTypeDiffCallback()) {

    /**
     * Position of the currently checked item, or -1 while nothing has been chosen yet.
     */
    private var lastCheckedItemPosition = -1

    /**
     * Needs a non-empty current list, because getItem(0) is read directly; the full refresh then
     * redraws every row with its new flag.
     */
    fun pickFirst() {
        lastCheckedItemPosition = 0
        getItem(0).checked.set(true)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val paymentTypeHolder = getItem(position)
        holder.bind(paymentTypeHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder.from(parent)
        holder.binding.clickListener = object : PaymentTypeClickListener {
            override fun onPaymentTypeClick(paymentTypeHolder: PaymentTypeHolder) {
                // Ignores taps on a row that is being removed or not yet laid out, since it has no
                // valid position to index.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                if (lastCheckedItemPosition > -1) {
                    getItem(lastCheckedItemPosition).checked.set(false)
                }
                lastCheckedItemPosition = holder.adapterPosition
                // If the same row is tapped twice, the step above has just cleared its flag, so
                // negating the now-false value sets it back to true; for a different row, false
                // becomes true. Either way the tapped row ends up checked, provided the passed
                // holder is the item at this position.
                getItem(holder.adapterPosition).checked.set(!paymentTypeHolder.checked.get()!!)
                listener.onPaymentTypeClick(paymentTypeHolder)
            }
        }
        return holder
    }

    class ViewHolder private constructor(val binding: PaymentTypeItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PaymentTypeHolder) {
            binding.paymentTypeHolder = item
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because the RecyclerView adds the row view itself.
                val binding = PaymentTypeItemBinding.inflate(inflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }

}
