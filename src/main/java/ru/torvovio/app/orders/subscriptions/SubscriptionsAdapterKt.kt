/*
 * Shared constants for the subscription list: view type ids and a timestamp parser.
 */
package ru.torvovio.app.orders.subscriptions

import ru.torvovio.app.utils.date.SystemDateParser

private const val VIEW_TYPE_GROUP = 0
private const val VIEW_TYPE_ITEM = 1
internal val TIMESTAMP_PARSER = SystemDateParser("yyyy-MM-dd'T'HH:mm:ssz")
