package ru.torvovio.app.bus

/**
 * Событие: получено push-уведомление.
 */
class FcmMessageReceived(
    val threadId: String?,
    val orderId: Long?,
    val support: Boolean
)
