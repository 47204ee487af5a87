/*
 * Data binding adapters that fill an order row from an OrderItem and the flags the layout passes
 * in. The price badge and subscription icon appear only when needToShowPriceBadge is true and the
 * order has an offer cost. The status text and the fast call icon depend on isMyOrders. spanning
 * builds the badge text: the base sum alone, or the base sum struck through and followed by the
 * coloured discounted sum.
 */
package ru.torvovio.app.orders.list

import android.content.Context
import android.text.Spannable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import ru.torvovio.app.R
import ru.torvovio.app.config.Config
import ru.torvovio.app.database.OrderItem
import ru.torvovio.app.database.offer.OfferCost
import ru.torvovio.app.database.offer.OfferCostExt
import ru.torvovio.app.utils.Currency
import ru.torvovio.app.utils.OrderUtils
import ru.torvovio.app.utils.span.Span

/**
 * Determines the text of the order price badge.
 */
@BindingAdapter("orderItem", "needToShowPriceBadge")
fun TextView.setOrderPrice(orderItem: OrderItem, needToShowPriceBadge: Boolean = true) {
    val offerCost = orderItem.offerCost

    // Without an offer cost the badge is hidden and its old text is kept, since the text is only
    // set on the visible path.
    if (needToShowPriceBadge && offerCost != null) {
        text = spanning(context, offerCost)

        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

@BindingAdapter("orderItem", "isMyOrders")
fun TextView.setOrderStatus(orderItem: OrderItem, isMyOrders: Boolean = false) {
    // OrderUtils supplies the defaults; moderation statuses 1 to 4 override both resources, and
    // any other status keeps the OrderUtils values.
    var stringResId: Int = OrderUtils.getOrderStatusStringResId(orderItem)
    var textColorResId: Int = OrderUtils.getOrderStatusColorResId(orderItem)
    when (orderItem.moderationStatus) {
        1 -> {
            stringResId = R.string.order_status_opened
            textColorResId = R.color.opened_order_indicator
        }
        2 -> {
            stringResId = R.string.order_status_closed
            textColorResId = R.color.closed_order_indicator
        }
        3 -> {
            stringResId = R.string.order_status_moderation
            textColorResId = R.color.moderation_order_indicator
        }
        4 -> {
            stringResId = R.string.order_status_rejected
            textColorResId = R.color.rejected_order_indicator
        }
    }

    // Outside my orders the status is hidden, so the resources chosen above are only used when
    // isMyOrders is true.
    if (isMyOrders) {
        visibility = View.VISIBLE

        setText(stringResId)

        setTextColor(context.resources.getColor(textColorResId))
    } else {
        visibility = View.GONE
    }
}

/**
 * Sets subscription details icon visibility.
 */
@BindingAdapter("orderItem", "needToShowPriceBadge")
fun ImageView.setSubscriptionIconVisibility(orderItem: OrderItem, needToShowPriceBadge: Boolean = true) {
    val offerCost = orderItem.offerCost

    // These are the badge's two conditions plus isSubscription, so the icon shows only while the
    // price badge is shown.
    visibility =
            if (needToShowPriceBadge && offerCost != null && offerCost.isSubscription)
                View.VISIBLE
            else
                View.GONE
}

/**
 * Sets the visibility of the fast call icon. Hides it for my orders, orders without fast call and the customer flavour.
 */
@BindingAdapter("orderItem", "isMyOrders")
fun ImageView.setFastCallIconVisibility(orderItem: OrderItem, isMyOrders: Boolean = false) {
    if (isMyOrders || !orderItem.isAllowFastCall || Config.CONFIG.CUSTOMER_FLAVOUR()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
    }
}

@BindingAdapter("timeSinceBumped")
fun TextView.setTimeSinceBumped(orderItem: OrderItem) {
    // A null timeSinceBumped leaves the text as it was; only a present value is put into the
    // template.
    orderItem.timeSinceBumped?.let {
        text = context.getString(R.string.time_since_bumped_template, it)
    }
}

/**
 * Provides a spanning with a formatted price.
 */
private fun spanning(context: Context, cost: OfferCost): Spannable {
    // Both sums are formatted here, but the discounted one is used only when isDiscounted is true.
    val isDiscounted = OfferCostExt.isDiscounted(cost)
    val priceFormatted = Currency.formatNoDecimals(cost.baseSum, "Р")
    val priceDiscountedFormatted = Currency.formatNoDecimals(cost.discountedSum, "Р")

    // For a discounted cost the list holds three nodes: the struck base price, the spacer string
    // and the coloured discounted price. An undiscounted cost gives one plain node.
    val subSpans = ArrayList<Span>().apply {
        // Price text presented here.
        if (isDiscounted)
            add(Span.Node.strikethrough(Span.Node.text(priceFormatted)))
        else
            add(Span.Node.text(priceFormatted))

        if (isDiscounted) {
            add(Span.Node.text(context.getString(R.string.nonbreaking_space_select_and_highlight_it)))
            add(Span.Node.foregroundColor(context.resources.getColor(R.color.torvovio_color), Span.Node.text(priceDiscountedFormatted)))
        }
    }

    // The spread passes the nodes as varargs in the order they were added, which is the order they
    // appear in the text.
    return Span.create(*subSpans.toTypedArray()).build()
}
