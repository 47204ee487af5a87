/*
 * Callback contract through which the category list reports group checks, item checks and requests
 * to uncheck a parent.
 */
package ru.torvovio.app.orders.subscriptions

import ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory

interface PickedCategoriesListener {
	fun onGroupCheck(parent: CatalogCategory, picked: Map<Int, CatalogCategory>)
	fun onItemCheck(picked: Map<Int, CatalogCategory>)
	fun onUncheckParent(parent: CatalogCategory)
}
