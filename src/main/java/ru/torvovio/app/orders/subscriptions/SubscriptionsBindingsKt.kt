/*
 * Data-binding adapters that show a category's subscription price and rotate a group's expand
 * arrow.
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
	// A missing cost, or a price of zero or less, shows the not-filled text; for example, 1500.0
	// is passed to formatNoDecimals with the ruble sign.
	val price = category.subscriptionCost?.discountedSum ?: 0.0

	text = if (price > 0.0) {
		context.getString(
			R.string.subscriptions_category_cost,
			Currency.formatNoDecimals(price, "\u20BD")
		)
	} else {
		context.getString(R.string.subscriptions_amount_not_filled)
	}
}

@BindingAdapter("arrowIcon")
fun ImageView.setArrowIcon(expanded: Boolean) {
	// The arrow points one way when the group is expanded and the opposite way when it is
	// collapsed.
	rotation = if (expanded) 270f else 90f
}
