/*
 * RecyclerView adapter that shows transactions and filters them by action type and type. Pages
 * arrive through addItems, which either replaces the list or appends to it and notifies only the
 * inserted range. The full list lives in items and the shown one in filteredItems. The filter's
 * criteria come from setActionType and setType, so those must be called before performFiltration,
 * whose string is only checked for emptiness; when a filter matches nothing, the callback is told.
 */
package ru.torvovio.app.transactions

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.annotation.StringDef
import androidx.recyclerview.widget.RecyclerView
import ru.torvovio.app.api.billing.transactions.Transaction
import ru.torvovio.app.databinding.TransactionDebitItemBinding

class TransactionsAdapter(private val callback: TransactionsAdapterCallback,
                          private val clickListener: TransactionClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    companion object {
        /**
         * Source-only string constraint that lets lint check the argument passed to
         * performFiltration.
         */
        @Retention(AnnotationRetention.SOURCE)
        @StringDef(FilterAction.ACTION_CLEAR, FilterAction.ACTION_FILTER)
        annotation class FilterAction {
            companion object {
                const val ACTION_CLEAR = ""
                const val ACTION_FILTER = "filter"
            }
        }
    }

    /**
     * Criteria read by the filter; null or empty means that field is not restricted.
     */
    private var actionType: String? = null
    private var type: String? = null
    private var items: MutableList<Transaction> = arrayListOf()
    private var filteredItems: MutableList<Transaction> = arrayListOf()

    fun addItems(items: MutableList<Transaction>, clear: Boolean) {
        // при сбросе или пустом адаптере заменяем список целиком
        if (clear || itemCount == 0) {
            // The caller's list is kept rather than copied, so later appends also change it.
            this.items = items
            this.filteredItems = items
            notifyDataSetChanged()
        } else {
            // Taken before appending, so the insert notification starts right after the last shown
            // row.
            val positionStart = filteredItems.size
            this.items.addAll(items)
            // без фильтра оба поля указывают на один и тот же список
            if (this.filteredItems !== this.items) {
                this.filteredItems.addAll(items)
            }
            notifyItemRangeInserted(positionStart, items.size)
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Filter runs this on a worker thread and passes the result to publishResults on the
             * main thread.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val result: MutableList<Transaction> = if (constraint.toString().isEmpty()) {
                    // An empty constraint returns items itself, which makes filteredItems and
                    // items the same list again.
                    items
                } else {
                    val filteredList = arrayListOf<Transaction>()
                    // Both criteria empty lets every item through; with type empty only actionType
                    // must match; otherwise both must match, e.g. actionType "credit" with type
                    // null keeps every credit whatever its type.
                    items.filter {
                        (TextUtils.isEmpty(actionType) && TextUtils.isEmpty(type)) ||
                                (!TextUtils.isEmpty(type) && it.actionType == actionType && it.type == type) ||
                                (TextUtils.isEmpty(type) && it.actionType == actionType) ||
                                (it.actionType == actionType && it.type == type)
                    }.forEach {
                        filteredList.add(it)
                    }
                    filteredList
                }
                return FilterResults().apply { values = result }
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                filteredItems = results.values as ArrayList<Transaction>
                notifyDataSetChanged()
                // onEmptyFilter fires only after filtering, not when addItems leaves the list
                // empty.
                if (filteredItems.isNullOrEmpty()) {
                    callback.onEmptyFilter()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TransactionViewHolder.from(parent)
    }

    override fun getItemCount(): Int {
        // Counts shown rows, so addItems treats a filter that matched nothing as an empty adapter.
        return filteredItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TransactionViewHolder -> {
                val item = filteredItems[position]
                holder.bind(item, clickListener)
            }
        }
    }

    fun performFiltration(@FilterAction action: String) = filter.filter(action)

    interface TransactionsAdapterCallback {
        fun onEmptyFilter()
    }

    class TransactionViewHolder private constructor(private val binding: TransactionDebitItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun from(parent: ViewGroup): TransactionViewHolder {
                val binding = TransactionDebitItemBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                return TransactionViewHolder(binding)
            }
        }

        fun bind(item: Transaction, clickListener: TransactionClickListener) {
            binding.transaction = item
            binding.clickListener = clickListener
            // Applies the new values at once, so the row is bound before it is measured.
            binding.executePendingBindings()
        }
    }

    fun setActionType(actionType: String?) {
        this.actionType = actionType
    }

    fun setType(type: String?) {
        this.type = type
    }
}
