/*
 * Bundles what an order edit screen works with: the optional contractor-customer profile, the
 * optional order item and its budget categories.
 */
package ru.torvovio.app.order.edit

import ru.torvovio.app.database.BudgetCategoryItem
import ru.torvovio.app.database.OrderMixedItem
import ru.torvovio.app.database.ProfileContractorCustomer

data class OrderEditData(
    val profileContractorCustomer: ProfileContractorCustomer?,
    val orderItem: OrderMixedItem?,
    val budgetCategories: List<BudgetCategoryItem>
)
