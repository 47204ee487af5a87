package ru.torvovio.app.orders.list

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.torvovio.app.R
import ru.torvovio.app.config.Config
import ru.torvovio.app.core.settings.Settings
import ru.torvovio.app.database.BudgetCategoryItem
import ru.torvovio.app.database.FilterItem
import ru.torvovio.app.database.OrderItem
import ru.torvovio.app.databinding.OrderItemBinding
import ru.torvovio.app.orders.ViewedOrders
import ru.torvovio.app.utils.Currency
import ru.torvovio.app.utils.HashMap

private const val VIEW_TYPE_ORDER_ITEM = 1

private const val VIEW_TYPE_PAGE_LOADER = 2

/**
 * Shows a paged list of orders with an optional loader row after the last order. Whether price
 * badge and budget are shown is re-read from the current section on every setOrders call.
 */
class OrdersAdapter(private val context: Context, private val viewedOrders: ViewedOrders, private val settings: Settings, private val onClickListener: OnClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnClickListener {
        /**
         * Click listener.
         *
         * @param orderItem the [OrderItem] of the order item pressed.
         */
        fun onClick(orderItem: OrderItem)
    }

    /**
     * Kept separate from OnClickListener because it is optional and set later through
     * setOnLongClickListener.
     */
    interface OnLongClickListener {
        /**
         * Click listener.
         *
         * @param orderItem the [OrderItem] of the order item pressed.
         */
        fun onLongClick(orderItem: OrderItem)
    }

    /**
     * The orders flow.
     */
    private var orders: List<OrderItem> = ArrayList()

    /**
     * Is showing next page loader item at the bottom or not.
     */
    private var isShowNextPageLoader: Boolean = true

    // CONFIG vars
    private var needToShowBudgetCategory: Boolean = false
    /**
     * Both flags are recalculated from settings whenever new orders are set.
     */
    private var needToShowPriceBadge: Boolean = false
    private var isMyOrdersFilter: Boolean = false

    /**
     * For applying du opacity to a view.
     */
    private val greyscalePaint = Paint()
    /**
     * Screen mode with the light gray overlay color lightens the whole row. It is shared by all
     * holders and applied through greyscalePaint.
     */
    private val porterDuffColorFilter: PorterDuffColorFilter

    /**
     * Mapping from budget category id to budget category item.
     */
    private var budgetCategories: Map<Long, BudgetCategoryItem> = HashMap()

    private var onLongClickListener: OnLongClickListener? = null

    init {
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)

        porterDuffColorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.light_gray_overlay), PorterDuff.Mode.SCREEN)

        // Sets the flags once before any orders arrive so the first bind already respects the
        // section.
        adjustPriceBadgeVisibilityAccordingToSection()
    }

    private fun adjustPriceBadgeVisibilityAccordingToSection() {
        // The section decides the badges, while the filter id decides status and fast call in
        // bindOrderItem. The two can differ.
        isMyOrdersFilter = "SECTION_MY_ORDERS" == settings.currentOrdersSectionAndFilter.section
        // Budget and price badge are hidden in the customer flavour and in the my orders section.
        val show = !Config.CONFIG.CUSTOMER_FLAVOUR() && !isMyOrdersFilter
        needToShowBudgetCategory = show
        needToShowPriceBadge = show
    }

    /**
     * Returns the number of orders to display. If [.isShowNextPageLoader] is true, then add one
     * more for the next page loader.
     *
     * @return the number of items to display.
     */
    override
    /**
     * For example, 20 orders with the loader shown give 21 rows and without it 20.
     */
    fun getItemCount(): Int {
        var itemCount = orders.size
        if (isShowNextPageLoader) {
            itemCount += 1
        }
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // The loader, when shown, is always the last row, so every earlier position maps directly
        // into orders.
        return if (isShowNextPageLoader && position == itemCount - 1) {
            VIEW_TYPE_PAGE_LOADER
        } else {
            VIEW_TYPE_ORDER_ITEM
        }
    }

    fun isShowNextPageLoader(): Boolean {
        return isShowNextPageLoader
    }

    /**
     * Replaces the orders shown to the given orders.
     */
    fun setOrders(orders: List<OrderItem>) {
        // Settings may have changed since the previous page, so the section flags are refreshed
        // before rebinding.
        adjustPriceBadgeVisibilityAccordingToSection()
        this.orders = orders
        notifyDataSetChanged()
    }

    /**
     * Sets whether to show the next page loader item or not.
     *
     * @param showNextPageLoader true if should show the next page loader at the bottom of the list,
     * false otherwise.
     */
    fun setShowNextPageLoader(showNextPageLoader: Boolean) {
        this.isShowNextPageLoader = showNextPageLoader
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OrderViewHolder) {
            // Safe to index because an OrderViewHolder is never at the loader position.
            val orderItem = orders[position]
            bindOrderItem(holder, orderItem)

        } else {
            // Any holder that is not an order row can only be the loader.
            bindLoaderItem(holder as LoaderViewHolder)
        }
    }

    /**
     * Binds the next page loader view holder to its item.
     */
    private fun bindLoaderItem(holder: LoaderViewHolder) {}

    /**
     * Binds the item view holder to its item.
     */
    private fun bindOrderItem(holder: OrderViewHolder, item: OrderItem) {
        holder.bind(
                orderItem = item,
                isMyOrders = settings.currentOrdersSectionAndFilter.filter.id == FilterItem.MY_ORDERS_FILTER.id,
                budgetCategories = budgetCategories,
                viewedOrders = viewedOrders,
                needToShowPriceBadge = needToShowPriceBadge,
                isMyOrdersFilter = isMyOrdersFilter,

                greyscalePaint = greyscalePaint,
                porterDuffColorFilter = porterDuffColorFilter,

                clickListener = onClickListener
        )
    }

    /**
     * Creates the order item view holder and sets its long click listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_ORDER_ITEM) {
            val holder = OrderViewHolder.from(parent)
            // The position and the listener are read at click time, so recycled holders report
            // their current order and a listener set after creation still fires.
            holder.itemView.setOnLongClickListener {
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onLongClickListener?.onLongClick(orders[position])
                }
                // Returning true consumes the long press so no regular click follows it.
                true
            }
            return holder
        }

        // Every view type other than an order row gets the loader layout.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.order_item_loader, parent, false)
        return LoaderViewHolder(view)
    }

    /**
     * Sets the budget categories used by this adapter.
     */
    fun setBudgetCategories(budgetCategories: Map<Long, BudgetCategoryItem>) {
        // Rebinds everything so budgets appear on rows bound before the categories arrived.
        this.budgetCategories = budgetCategories
        notifyDataSetChanged()
    }

    class OrderViewHolder private constructor(val binding: OrderItemBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun from(parent: ViewGroup): OrderViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = OrderItemBinding.inflate(layoutInflater, parent, false)
                return OrderViewHolder(binding)
            }

            /**
             * A hardware layer with the paint applies the color filter to the whole view.
             * LAYER_TYPE_NONE removes it again. Both branches are needed because holders are
             * recycled.
             */
            private fun setGreyscale(view: View, greyscalePaint: Paint, porterDuffColorFilter: PorterDuffColorFilter, greyscale: Boolean) {
                if (greyscale) {
                    greyscalePaint.colorFilter = porterDuffColorFilter
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, greyscalePaint)
                } else {
                    view.setLayerType(View.LAYER_TYPE_NONE, null)
                }
            }
        }

        /**
         * Binds this view holder to a view.
         */
        fun bind(
                orderItem: OrderItem,
                isMyOrders: Boolean = false,
                budgetCategories: Map<Long, BudgetCategoryItem>,
                viewedOrders: ViewedOrders,
                needToShowPriceBadge: Boolean = true,
                isMyOrdersFilter: Boolean = false,

                greyscalePaint: Paint,
                porterDuffColorFilter: PorterDuffColorFilter,

                clickListener: OnClickListener) {

            binding.orderItem = orderItem
            binding.needToShowPriceBadge = needToShowPriceBadge
            binding.isMyOrders = isMyOrders

            binding.clickListener = clickListener

            binding.orderBudget.text = ""
            if (budgetCategories.isNotEmpty()) {
                budgetCategories[orderItem.budgetCategoryId.toLong()]?.also { budgetCategoryItem ->
                    val sum = budgetCategoryItem.maxBudget ?: budgetCategoryItem.minBudget!!
                    // A missing max means the min is a lower bound, so it gets the prefix below.
                    val useMin = budgetCategoryItem.maxBudget == null
                    val budgetStrippedFromCurrencySign = Currency.formatNoDecimals(sum, "₽")

                    val sum_string =
                            if (useMin) {
                                "более $budgetStrippedFromCurrencySign"
                            } else {
                                budgetStrippedFromCurrencySign
                            }

                    binding.orderBudget.text = sum_string
                }
            }
            val myOfferInfo: OrderItem.MyOfferInfo? = orderItem.myOfferInfo
            if (myOfferInfo != null) {
                val refundStatus = myOfferInfo.leadRefundStatus
                // Only the exact "refund_requested" status shows the refund label.
                if ("refund_requested" == refundStatus) {
                    binding.refundStatus.visibility = View.VISIBLE
                } else {
                    binding.refundStatus.visibility = View.GONE
                }
                binding.deletedOfferIcon.visibility = if (myOfferInfo.isDeclined
                ) View.VISIBLE else View.GONE
            } else {
                // Reset explicitly so a recycled row does not keep icons from a previous order.
                binding.refundStatus.visibility = View.GONE
                binding.deletedOfferIcon.visibility = View.GONE
            }

            var applyGreyscale = false

            // Closed orders (moderation status 2) and already viewed orders are shown grey.
            if (orderItem.moderationStatus == OrderItem.ORDER_STATUS_CLOSED || viewedOrders.isOrderViewed(orderItem.id!!)) {
                applyGreyscale = true
            }

            // Avoid making my applications grey.
            if (isMyOrdersFilter) {
                // This overrides both closed and viewed orders.
                applyGreyscale = false
            }

            // Called on every bind, including false, so a recycled row drops an old greyscale
            // layer.
            setGreyscale(binding.layout, greyscalePaint, porterDuffColorFilter, applyGreyscale)

            // Execute pending bindings.
            binding.executePendingBindings()
        }
    }

    /**
     * An empty view holder for the next page loader.
     */
    class LoaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Holders created earlier pick this up, because the listener is looked up at click time.
     */
    fun setOnLongClickListener(onClickListener: OnLongClickListener) {
        this.onLongClickListener = onClickListener
    }
}
