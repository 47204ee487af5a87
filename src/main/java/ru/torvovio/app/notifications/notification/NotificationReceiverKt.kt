/*
 * Declares one string constant, which Java code reaches through the NotificationReceiverKt facade
 * class.
 */
@file:JvmName("NotificationReceiverKt")

package ru.torvovio.app.notifications.notification

const val NOTIFICATION_RECEIVER = "ru.torvovio.notifications.NOTIFICATION_RECEIVER"
