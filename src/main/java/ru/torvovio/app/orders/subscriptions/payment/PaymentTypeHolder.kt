/*
 * Pairs a payment type with an observable checked flag that item bindings can watch, so a row can
 * redraw when only the flag changes.
 */
package ru.torvovio.app.orders.subscriptions.payment

import androidx.databinding.ObservableField
import ru.torvovio.app.api.billing.PaymentType

data class PaymentTypeHolder(
        var checked: ObservableField<Boolean> = ObservableField(false),
        val paymentType: PaymentType
)
