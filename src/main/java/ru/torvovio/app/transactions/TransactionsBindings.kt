/*
 * Data-binding adapters that fill a transaction row's text views: the amount with currency and
 * colour, the local date and time, and an optional order number. Each does nothing when the
 * transaction is null, leaving the view as it was.
 */
package ru.torvovio.app.transactions

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import ru.torvovio.app.R
import ru.torvovio.app.api.billing.transactions.Transaction
import ru.torvovio.app.utils.Currency
import ru.torvovio.app.utils.span.Span

private const val DATE_FORMAT_PATTERN_FULL = "d MMMM yyyy 'г.', HH:mm"

@BindingAdapter("transactionAmount")
fun setAmount(view: TextView, transaction: Transaction?) {
    transaction?.let { t ->
        var transactionSum = t.moneyAmount
        var currency = "\u20bd"
        if (0.0 == transactionSum) {
            transactionSum = t.amount + t.bonusAmount
            currency = "\u0420"
        }

        // Only "credit" gets teal; every other action type is grey.
        val color = if (t.actionType == "credit") R.color.teal else R.color.grey
        // Hidden only when both sums are zero; the text is still set.
        view.visibility = if (0.0 == transactionSum) View.GONE else View.VISIBLE

        val amountText = view.context.getString(
                R.string.funds_amount_template,
                Currency.formatCurrencyWithDecimals(transactionSum),
                currency
        )

        view.text = Span.create(
                Span.Node.foregroundColor(view.context.resources.getColor(color), Span.Node.normal(amountText))
        )
                .build()
    }
}

@BindingAdapter("transactionDate")
fun setDate(view: TextView, transaction: Transaction?) {
    transaction?.let {
        // Shown in the device's default time zone; the month name follows the default locale.
        val date = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(transaction.dateMillis),
                ZoneId.systemDefault())
        val output = date.format(DateTimeFormatter.ofPattern(DATE_FORMAT_PATTERN_FULL))
        view.text = output
    }
}

@BindingAdapter("transactionOrder")
fun setOrder(view: TextView, transaction: Transaction?) {
    transaction?.let {
        if (it.order != null) {
            view.visibility = View.VISIBLE
            val id = it.order!!.id
            // Title, a non-breaking space string, then the order id in cyan, joined as one spanned
            // text.
            view.text = Span.create(
                    Span.Node.normal(view.context.getString(R.string.funds_order_title)),
                    Span.Node.normal(view.context.getString(R.string.nonbreaking_space_select_and_highlight_it)),
                    Span.Node.foregroundColor(view.context.resources.getColor(R.color.cyan),
                            Span.Node.normal(id.toString()))
            ).build()
        } else {
            view.visibility = View.GONE
        }
    }
}
