/*
 * Callbacks a transaction row fires when its receipt or order is tapped.
 */
package ru.torvovio.app.transactions

import ru.torvovio.app.api.billing.transactions.Transaction

interface TransactionClickListener {

    fun onReceiptClick(transaction: Transaction)

    fun onOrderClick(transaction: Transaction)
}
