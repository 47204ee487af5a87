/*
 * Holds the order-status notification ID, which Java callers see as a static field of
 * ConfirmationNotificationKt.
 */
@file:JvmName("ConfirmationNotificationKt")

package ru.torvovio.app.notifications.notification

const val ORDER_STATUS_NOTIFICATION_ID = 7
