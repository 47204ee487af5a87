/*
 * Holds one integer notification id, exposed to Java via PhoneNotificationKt.
 */
@file:JvmName("PhoneNotificationKt")

package ru.torvovio.app.notifications.notification

const val PHONE_NOTIFICATION_ID = 4
