/*
 * Lets DiffUtil pair payment-type rows by slug, then rebind a paired row only when its holder no
 * longer equals the old one.
 */
package ru.torvovio.app.orders.subscriptions.payment

import androidx.recyclerview.widget.DiffUtil

class PaymentTypeDiffCallback : DiffUtil.ItemCallback<PaymentTypeHolder>() {

    override fun areItemsTheSame(oldItem: PaymentTypeHolder, newItem: PaymentTypeHolder): Boolean {
        return oldItem.paymentType.slug == newItem.paymentType.slug
    }

    override fun areContentsTheSame(oldItem: PaymentTypeHolder, newItem: PaymentTypeHolder): Boolean {
        // Relies on PaymentTypeHolder's equals; without an override this compares references, so
        // every new holder counts as changed.
        return oldItem == newItem
    }

}
