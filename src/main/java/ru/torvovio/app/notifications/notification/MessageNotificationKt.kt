/*
 * Holds the compile-time integer ID for the message notification, which Java reaches through the
 * MessageNotificationKt class.
 */
@file:JvmName("MessageNotificationKt")

package ru.torvovio.app.notifications.notification

const val MESSAGE_NOTIFICATION_ID = 2
