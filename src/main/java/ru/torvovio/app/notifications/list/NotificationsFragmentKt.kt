/*
 * Declares a top-level string constant, which Java code reaches through the class
 * NotificationsFragmentKt.
 */
@file:JvmName("NotificationsFragmentKt")

package ru.torvovio.app.notifications.list

const val FTAG_NOTIFICATIONS_REMOVE_ALL_DIALOG = "FTAG_ORDER_DEACTIVATION_CONFIRM_DIALOG"
