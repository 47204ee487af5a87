/*
 * Shows catalog categories as a two-level checklist in a RecyclerView. submitList flattens each
 * parent category, followed by its children whose subscription base sum is above zero, into one
 * list, and records where each group row starts and which parent each child has. Group rows expand
 * or collapse their children and check or uncheck them all at once; a child row toggles itself and
 * checks its parent once every sibling is checked. The selection is a map from flat position to
 * category, so rebuilding the list clears it, and each change is reported to clickListener. Rows
 * whose category belongs to an active subscription show the days left and ignore taps.
 */
package ru.torvovio.app.orders.subscriptions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.torvovio.app.R
import ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory
import ru.torvovio.app.api.subscription.Subscription
import ru.torvovio.app.databinding.SubscriptionItemBinding
import ru.torvovio.app.utils.LocalizationUtils
import ru.torvovio.app.utils.date.calculateDiff
import java.util.concurrent.TimeUnit

class SubscriptionsAdapter(
    val clickListener: PickedCategoriesListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set in onAttachedToRecyclerView and used to post deferred notifications.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Both submitList and setPickedCategories run their work here, on the main thread.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Main)
    /**
     * Maps each child row's category to its parent, filled only for children kept by submitList's
     * cost filter.
     */
    private val childrenToParent = HashMap<CatalogCategory, CatalogCategory>()
    private var activeSubscriptions = ArrayList<Subscription>()
    /**
     * Category id to the activated and until strings of the subscription that covers it; a later
     * subscription listing the same id overwrites an earlier one.
     */
    private var activeCategories = hashMapOf<Long, Pair<String, String>>()

    /**
     * Flat rows, with each parent directly followed by its kept children, e.g. [A, a1, a2, B].
     */
    val categories = ArrayList<CatalogCategory>()
    /**
     * Flat start positions of the groups whose children are shown.
     */
    private var expandedGroups = mutableListOf<Int>()
    /**
     * Flat positions of group rows in ascending order, e.g. [0, 3] for [A, a1, a2, B].
     */
    private var groupPositions = mutableListOf<Int>()

    /**
     * Keyed by flat position rather than by category, so the keys only stay valid until the next
     * submitList.
     */
    val selected = hashMapOf<Int, CatalogCategory>()

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Type 0 is a group row and type 1 a child row; onCreateViewHolder and
            // onBindViewHolder both depend on these two values.
            groupPositions.contains(position) -> 0
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> GroupViewHolder.from(parent).apply {
                itemView.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val category = categories[adapterPosition]
                    // Groups with no children, or with an active subscription, have nothing to
                    // expand.
                    val categoryChildren = category.categories ?: return@setOnClickListener
                    if (categoryChildren.isEmpty()) {
                        return@setOnClickListener
                    }
                    if (activeCategories.containsKey(category.id)) {
                        return@setOnClickListener
                    }
                    val groupStartPos = categories.indexOf(category)
                    val groupCurrentPos = groupPositions.indexOf(groupStartPos)
                    // The group spans up to the next group start, or to the end of the list for
                    // the last group; e.g. with groupPositions [0, 3], group 0 ends at 3.
                    val groupEndPos = when {
                        groupCurrentPos + 1 == groupPositions.size -> itemCount
                        else -> groupPositions[groupCurrentPos + 1]
                    }
                    // Toggles expansion; the rebinding then gives children of a collapsed group
                    // zero height.
                    if (!expandedGroups.contains(groupStartPos)) {
                        expandedGroups.add(groupStartPos)
                    } else {
                        expandedGroups.remove(groupStartPos)
                    }
                    // Rebinds the group row and all its children so they pick up the new expanded
                    // state.
                    notifyItemRangeChanged(groupStartPos, groupEndPos - groupStartPos)
                }
                binding.categoryCheck.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val category = categories[adapterPosition]
                    // Position of the first equal category, which is the clicked row unless an
                    // equal category occurs earlier.
                    val pos = categories.indexOf(category)
                    if (!selected.containsKey(pos)) {
                        selected[pos] = category
                    } else {
                        selected.remove(pos)
                    }
                    val isSelected = selected.containsKey(pos)
                    val childrenPickedCategories = category.categories
                    if (childrenPickedCategories != null) {
                        // Cascades the group's new state to each child that is in the list and not
                        // active: children are added when the group becomes checked and removed
                        // when it becomes unchecked.
                        for (child in childrenPickedCategories) {
                            if (categories.indexOf(child) > -1 && !activeCategories.containsKey(
                                    categories[categories.indexOf(child)].id
                                )
                            ) {
                                if (!selected.containsKey(categories.indexOf(child))) {
                                    if (isSelected) {
                                        selected[categories.indexOf(child)] =
                                            categories[categories.indexOf(child)]
                                    }
                                } else if (!isSelected) {
                                    selected.remove(categories.indexOf(child))
                                }
                            }
                        }
                    }
                    val groupStartPos = categories.indexOf(category)
                    val groupCurrentPos = groupPositions.indexOf(groupStartPos)
                    val groupEndPos = when {
                        groupCurrentPos + 1 == groupPositions.size -> itemCount
                        else -> groupPositions[groupCurrentPos + 1]
                    }
                    // Rebinding is posted so it runs after this click handler returns, and covers
                    // the group row and all its children.
                    recyclerView.post {
                        notifyItemRangeChanged(groupStartPos, groupEndPos - groupStartPos)
                    }
                    clickListener.onGroupCheck(category, selected)
                }
            }
            1 -> ItemViewHolder.from(parent).apply {
                itemView.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    if (activeCategories.containsKey(categories[adapterPosition].id)) {
                        return@setOnClickListener
                    }
                    // Taps on the row and on its checkbox both toggle the same selection; only the
                    // timing of the redraw differs.
                    selectItem(this)
                    notifyItemChanged(adapterPosition)
                }
                binding.categoryCheck.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    if (activeCategories.containsKey(categories[adapterPosition].id)) {
                        return@setOnClickListener
                    }
                    selectItem(this)
                    recyclerView.post {
                        notifyItemChanged(adapterPosition)
                    }
                }
            }
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    private fun selectItem(holder: ItemViewHolder) {
        // Unchecking a child tells the listener that its parent can no longer count as fully
        // checked.
        if (selected.containsKey(holder.adapterPosition)) {
            selected.remove(holder.adapterPosition)
            val parentCategory = childrenToParent[categories[holder.adapterPosition]]
            if (parentCategory != null) {
                clickListener.onUncheckParent(parentCategory)
            }
        } else {
            selected[holder.adapterPosition] = categories[holder.adapterPosition]
            val parentCategory = childrenToParent[categories[holder.adapterPosition]]
            if (parentCategory != null) {
                val pos = categories.indexOf(parentCategory)
                var isAllSameParentChecked = true
                // The parent becomes checked only when every child mapped to this exact parent
                // instance is among the selected values; e.g. with a1 and a2 under A, checking a2
                // while a1 is checked also selects A.
                for (e in childrenToParent) {
                    if (e.value !== parentCategory) {
                        continue
                    }
                    if (!selected.containsValue(e.key)) {
                        isAllSameParentChecked = false
                        break
                    }
                }
                if (isAllSameParentChecked) {
                    selected[pos] = parentCategory
                    // The parent row sits at another position, so it is redrawn separately, after
                    // the current event.
                    recyclerView.post {
                        notifyItemChanged(pos)
                    }
                }
            }
        }
        // Called on every toggle with the whole selection map.
        clickListener.onItemCheck(selected)
    }

    /**
     * Marks the given parents and children as checked by looking up their flat positions;
     * categories not found in the list are skipped. It relies on positions built by submitList,
     * which clears the selection when it runs.
     */
    fun setPickedCategories(parentsAndChildren: Pair<List<CatalogCategory>, List<CatalogCategory>>) {
        adapterScope.launch {
            for (category in parentsAndChildren.first) {
                val pos = categories.indexOf(category)
                if (pos >= 0) selected[pos] = category
            }
            for (category in parentsAndChildren.second) {
                val pos = categories.indexOf(category)
                if (pos >= 0) selected[pos] = category
            }
            withContext(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }
    }

    fun submitList(
        items: List<CatalogCategory>,
        subscriptions: List<Subscription>
    ) {
        adapterScope.launch {
            // The list is rebuilt from scratch, so all state keyed by position is reset below.
            categories.clear()
            // The categories of the active subscriptions show as active, from activation to expiry.
            activeCategories = hashMapOf()
            for (subscription in subscriptions) {
                for (category in subscription.categories) {
                    activeCategories[category.id] = subscription.activated to subscription.until
                }
            }
            expandedGroups = mutableListOf()
            groupPositions = mutableListOf()
            selected.clear()
            childrenToParent.clear()
            var pos = 0
            for (i in items.indices) {
                categories.add(items[i])
                // pos is the flat index the current parent lands at; e.g. a parent with two kept
                // children at 0 moves pos to 3.
                groupPositions.add(pos)
                val childrenPickedCategories = items[i].categories
                    ?.filter {
                        // Children without a cost or with a base sum of zero or less are left out
                        // of the list and out of childrenToParent.
                        it.subscriptionCost?.baseSum ?: 0.0 > 0.0
                    } ?: emptyList()
                pos += 1 + childrenPickedCategories.size
                categories.addAll(childrenPickedCategories)
                for (cat in childrenPickedCategories) {
                    childrenToParent[cat] = items[i]
                }
            }
            // The notification must run on the main thread.
            withContext(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = categories[position]
        when (holder) {
            is GroupViewHolder -> {
                holder.bind(
                    category,
                    activeCategories,
                    expandedGroups.contains(position),
                    position == 0,
                    selected.containsKey(holder.adapterPosition)
                )
            }
            is ItemViewHolder -> {
                // Find the index of the group this item belongs to
                var groupIndex = 0
                // Walks groupPositions until it reaches the first group start beyond position;
                // e.g. with [0, 3] and position 1 the walk stops at 3 with i = 2, and with
                // position 4 it overruns with i = 3.
                var i = 0
                while (position > groupIndex) {
                    if (i < groupPositions.size) {
                        groupIndex = groupPositions[i++]
                    } else {
                        i++
                        break
                    }
                }
                // Stepping back two entries gives the owning group in both cases: index 0 (start
                // 0) for position 1 and index 1 (start 3) for position 4.
                i = if (position != 0) i - 2 else 0
                holder.bind(
                    category,
                    activeCategories,
                    expandedGroups.contains(groupPositions[i]),
                    selected.containsKey(holder.adapterPosition)
                )
            }
        }
    }

    /**
     * Clears the parent's check without changing its children, reports the new selection and
     * redraws the parent row.
     */
    fun uncheckParent(parent: CatalogCategory) {
        val pos = categories.indexOf(parent)
        selected.remove(pos)
        clickListener.onItemCheck(selected)
        notifyItemChanged(pos)
    }

    class GroupViewHolder private constructor(val binding: SubscriptionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            category: CatalogCategory,
            actives: Map<Long, Pair<String, String>>,
            isExpanded: Boolean,
            isFirstGroup: Boolean,
            isChecked: Boolean
        ) {
            binding.isExpanded = isExpanded
            binding.category = category

            // Only the row at flat position 0 hides its divider.
            if (!isFirstGroup) {
                binding.divider.visibility = View.VISIBLE
            } else {
                binding.divider.visibility = View.GONE
            }

            binding.categoryCheck.isChecked = isChecked

            // Active groups swap the arrow, cost and checkbox for a status text, so they cannot be
            // checked from this row.
            if (actives.containsKey(category.id)) {
                var diff = TIMESTAMP_PARSER.parse(
                    actives[category.id]?.first ?: throw IllegalStateException("")
                ).time
                // diff first holds the activation time and is then replaced by the day count
                // between activation and expiry, computed by calculateDiff.
                diff = calculateDiff(
                    diff,
                    TIMESTAMP_PARSER.parse(
                        actives[category.id]?.second ?: throw IllegalStateException("")
                    ).time,
                    TimeUnit.DAYS
                )
                val russianResources = LocalizationUtils.getRussianResources(binding.root.context)
                // A count of 1 uses the expires-today text; any other count fills the plural
                // template with the number.
                val activeStatus = when (diff.toInt()) {
                    1 -> {
                        russianResources.getString(
                            R.string.subscriptions_expires_today
                        )
                    }
                    else -> {
                        russianResources.getQuantityString(
                            R.plurals.subscriptions_active_categories_template,
                            diff.toInt(),
                            diff.toInt()
                        )
                    }
                }
                binding.arrowIcon.visibility = View.GONE
                binding.categoryCost.visibility = View.GONE
                binding.categoryCheck.visibility = View.GONE
                binding.categoryActiveStatus.text = activeStatus
                binding.categoryActiveStatus.visibility = View.VISIBLE
            } else {
                // Both branches set every visibility because recycled views keep whatever the
                // previous binding set.
                binding.arrowIcon.visibility = View.VISIBLE
                binding.categoryCost.visibility = View.VISIBLE
                binding.categoryCheck.visibility = View.VISIBLE
                binding.categoryActiveStatus.visibility = View.GONE
            }

            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): GroupViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                return GroupViewHolder(
                    SubscriptionItemBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Uses the same layout as a group row, but is bound as an indented child.
     */
    class ItemViewHolder private constructor(val binding: SubscriptionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            category: CatalogCategory,
            actives: Map<Long, Pair<String, String>>,
            isExpanded: Boolean, isChecked: Boolean
        ) {
            binding.isExpanded = isExpanded
            binding.category = category
            binding.arrowIcon.visibility = View.GONE
            val layoutParams = binding.layout.layoutParams
            // A collapsed child stays in the adapter and is hidden by giving it zero height, so
            // positions never shift when groups toggle.
            if (!isExpanded) {
                layoutParams.height = 0
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            binding.layout.layoutParams = layoutParams
            binding.layout
                .setBackgroundColor(
                    binding.root.context.resources.getColor(R.color.white)
                )
            binding.categoryCheck.isChecked = isChecked

            // Same status handling as for groups; the arrow is already hidden for every child.
            if (actives.containsKey(category.id)) {
                var diff = TIMESTAMP_PARSER.parse(
                    actives[category.id]?.first ?: throw IllegalStateException("")
                ).time
                diff = calculateDiff(
                    diff,
                    TIMESTAMP_PARSER.parse(
                        actives[category.id]?.second ?: throw IllegalStateException("")
                    ).time,
                    TimeUnit.DAYS
                )
                val russianResources = LocalizationUtils.getRussianResources(binding.root.context)
                val activeStatus = when (diff.toInt()) {
                    1 -> {
                        russianResources.getString(
                            R.string.subscriptions_expires_today
                        )
                    }
                    else -> {
                        russianResources.getQuantityString(
                            R.plurals.subscriptions_active_categories_template,
                            diff.toInt(),
                            diff.toInt()
                        )
                    }
                }
                binding.categoryCost.visibility = View.GONE
                binding.categoryCheck.visibility = View.GONE
                binding.categoryActiveStatus.text = activeStatus
                binding.categoryActiveStatus.visibility = View.VISIBLE
            } else {
                binding.categoryCost.visibility = View.VISIBLE
                binding.categoryCheck.visibility = View.VISIBLE
                binding.categoryActiveStatus.visibility = View.GONE
            }

            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ItemViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                return ItemViewHolder(
                    SubscriptionItemBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                )
            }
        }
    }
}
