package ru.torvovio.app.customer

import ru.torvovio.app.database.CustomerInfoItem
import ru.torvovio.app.database.OrderItem

/**
 * Карточка клиента + список его отзывов.
 */
data class CustomerInfoResult(
    val customerInfoItem: CustomerInfoItem,
    val reviews: List<OrderItem>
)
