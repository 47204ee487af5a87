/*
 * Holds one transaction type as a numeric id paired with its display title.
 */
package ru.torvovio.app.transactions.filter

data class TransactionType(val id: Int, val title: String)
