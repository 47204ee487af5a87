/*
 * Data-binding adapters that fill the text views of an option row from a SubscriptionOption: one
 * shows the description, or hides the view when the description is null or empty, and the other
 * sets the title.
 */
package ru.torvovio.app.orders.subscriptions.summary

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import ru.torvovio.app.R
import ru.torvovio.app.api.subscription.SubscriptionOption
import ru.torvovio.app.utils.LocalizationUtils

@BindingAdapter("optionDiscount")
fun TextView.setOptionDiscount(option: SubscriptionOption) {
    val description = option.description
    when {
        description.isNullOrEmpty() -> {
            this.visibility = View.GONE
        }
        else -> {
            this.text = description
            this.visibility = View.VISIBLE
        }
    }
}

@BindingAdapter("optionTitle")
fun TextView.setOptionTitle(option: SubscriptionOption) {
    val russianResources = LocalizationUtils.getRussianResources(context)
    // Without a name, the title falls back to a plural days string from the resources returned by
    // LocalizationUtils.getRussianResources; days both picks the plural form and fills in the
    // number.
    text = option.name ?: russianResources.getQuantityString(
        R.plurals.subscriptions_days_template,
        option.days,
        option.days
    )
}
