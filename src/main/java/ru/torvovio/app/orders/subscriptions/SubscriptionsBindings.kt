/*
 * Data-binding adapters that show a category's subscription cost text and rotate an arrow by
 * expanded state.
 */
package ru.torvovio.app.orders.subscriptions

import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import ru.torvovio.app.R
import ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory
import ru.torvovio.app.utils.Currency

@BindingAdapter("amountText")
fun TextView.setAmountText(category: CatalogCategory) {
    // A missing cost or sum becomes 0.0, so it takes the not-filled branch.
    val cost = category.subscriptionCost?.discountedSum ?: 0.0

    // Only a positive cost is shown, e.g. 1500.0 is formatted without decimals and with the ruble
    // sign.
    val text = if (cost > 0) {
        val formattedCost = Currency.formatNoDecimals(cost, "\u20BD")
        context.getString(R.string.subscriptions_category_cost, formattedCost)
    } else {
        context.getString(R.string.subscriptions_amount_not_filled)
    }

    this.text = text
}

@BindingAdapter("arrowIcon")
fun ImageView.setArrowIcon(expanded: Boolean) {
    // Rotation is set absolutely, so rebinding gives the same angle.
    if (expanded) {
        rotation = 270f
    } else {
        rotation = 90f
    }
}
