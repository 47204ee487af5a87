/*
 * Holds one integer notification id, exposed to Java via OrdersInviteNotificationKt.
 */
@file:JvmName("OrdersInviteNotificationKt")

package ru.torvovio.app.notifications.notification

const val ORDERS_INVITE_NOTIFICATION_ID = 77
