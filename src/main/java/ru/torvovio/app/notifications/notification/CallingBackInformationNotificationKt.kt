/*
 * Holds the compile-time integer ID for the calling-back information notification, which Java
 * reaches through the named facade class.
 */
@file:JvmName("CallingBackInformationNotificationKt")

package ru.torvovio.app.notifications.notification

const val CALLING_BACK_INFORMATION_NOTIFICATION_ID = 9
