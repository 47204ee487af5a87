/*
 * Integer view-type codes that tell order rows apart from the page-loader row.
 */
@file:JvmName("OrdersAdapterKt")

package ru.torvovio.app.orders.list

const val VIEW_TYPE_ORDER_ITEM = 1
const val VIEW_TYPE_PAGE_LOADER = 2
