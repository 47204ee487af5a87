/*
 * Callback for a tap on one payment type row in the list.
 */
package ru.torvovio.app.orders.subscriptions.payment

interface PaymentTypeClickListener {

    fun onPaymentTypeClick(paymentTypeHolder: PaymentTypeHolder)

}
