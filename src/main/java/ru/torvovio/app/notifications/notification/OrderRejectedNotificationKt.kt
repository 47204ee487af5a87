/*
 * Holds one integer notification id, exposed to Java via OrderRejectedNotificationKt.
 */
@file:JvmName("OrderRejectedNotificationKt")

package ru.torvovio.app.notifications.notification

const val ORDER_STATUS_NOTIFICATION_ID = 7
