/*
 * Backs a checkbox list of work categories that can be narrowed by a text query while remembering
 * which ones are ticked. The full list, the currently shown subset and the set of ticked ids are
 * kept apart. Rows are drawn from the subset, and ticks are recorded by id so they survive
 * filtering. chosenItems maps those ids back onto the full list. A query goes through the Filter,
 * whose published result replaces the shown subset and stores the query so setWorkCategories can
 * reapply it when new data arrives.
 */
package ru.torvovio.app.workcategory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import ru.torvovio.app.R
import ru.torvovio.app.database.WorkCategoryItem

class WorkCategoryAdapter(
    private val callback: WorkCategoryListener
) : RecyclerView.Adapter<WorkCategoryAdapter.ViewHolder>(), Filterable {

    /**
     * Holds ids rather than positions, so a tick stays valid when the shown subset changes, and
     * adding the same id twice has no effect.
     */
    private val selectedWorkCategoriesSet: HashSet<Long> = HashSet()
    private var allCategories: MutableList<WorkCategoryItem> = mutableListOf()
    private var filteredCategories: MutableList<WorkCategoryItem> = mutableListOf()
    /**
     * Updated only when a filter result is published, so it holds the last query that actually
     * took effect.
     */
    private var currentQuery: CharSequence = ""

    val chosenItems: List<WorkCategoryItem>
        get() {
            // The result keeps the order of the full list and drops any ticked id with no matching
            // item there, for example ids set before categories are loaded.
            return allCategories.filter { it.id in selectedWorkCategoriesSet }
        }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: MutableList<WorkCategoryItem> =
                    if (charString.isEmpty()) { //no filter applied
                        allCategories
                    } else {
                        val list: MutableList<WorkCategoryItem> = ArrayList()
                        for (item in allCategories) {
                            // This is a case-insensitive substring match in the default locale, so
                            // the query "pa" keeps both "Painting" and "Repair".
                            if (item.title.lowercase(Locale.getDefault())
                                    .contains(charString.lowercase(Locale.getDefault()))
                            ) {
                                list.add(item)
                            }
                        }
                        list
                    }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                filteredCategories = filterResults.values as ArrayList<WorkCategoryItem>
                currentQuery = charSequence
                notifyDataSetChanged()

                // This fires after any publish that leaves nothing to show, including an empty
                // query over an empty full list.
                if (filteredCategories.isEmpty()) {
                    callback.onEmptyFilter()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The click listener is attached once per holder and looks up its row at click time, since
        // the holder is rebound to other positions.
        return ViewHolder.from(parent).also { viewHolder ->
            viewHolder.checkBox.setOnClickListener { handleCheckClick(viewHolder, this, it) }
        }
    }

    override fun getItemCount(): Int {
        return filteredCategories.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = filteredCategories[position]
        // Recycled rows keep their old check state, so each bind resets it from the selected set.
        holder.bind(item, selectedWorkCategoriesSet.contains(item.id))
    }

    /**
     * Only adds ids: ticks already present are kept, and nothing is cleared here.
     */
    fun setSelectedWorkCategoryIds(selectedWorkCategoryIds: LongArray) {
        selectedWorkCategoryIds.forEach {
            selectedWorkCategoriesSet.add(it)
        }
        notifyDataSetChanged()
    }

    fun setWorkCategories(workCategories: MutableList<WorkCategoryItem>) {
        allCategories = workCategories
        // The whole new list is shown at once. If a query is active it is then reapplied, and the
        // Filter replaces this list when its result is published.
        filteredCategories = ArrayList(workCategories)
        notifyDataSetChanged()
        if (currentQuery.isNotEmpty()) {
            filter.filter(currentQuery)
        }
    }

    companion object {
        @JvmStatic
        fun handleCheckClick(viewHolder: ViewHolder, adapter: WorkCategoryAdapter, view: View) {
            // NO_POSITION means the holder is not currently tied to a row, so the click is
            // ignored.
            val position = viewHolder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            // Read after the click has toggled the box, so the new state decides between add and
            // remove, keyed by the item at that position in the filtered list.
            if (viewHolder.checkBox.isChecked) {
                adapter.selectedWorkCategoriesSet.add(adapter.filteredCategories[position].id)
            } else {
                adapter.selectedWorkCategoriesSet.remove(adapter.filteredCategories[position].id)
            }
        }
    }

    class ViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Title and tick are both carried by this one CheckBox.
         */
        val checkBox: CheckBox = itemView.findViewById(R.id.work_category_name)!!

        fun bind(item: WorkCategoryItem, checked: Boolean = false) {
            checkBox.text = item.title
            checkBox.isChecked = checked
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(
                    R.layout.work_category_item,
                    parent, false
                )
                return ViewHolder(
                    view
                )
            }
        }
    }

    /**
     * Wraps a lambda so the adapter can report an empty filter result to its owner.
     */
    class WorkCategoryListener(val emptyFilterListener: () -> Unit) {
        fun onEmptyFilter() {
            emptyFilterListener()
        }
    }
}
