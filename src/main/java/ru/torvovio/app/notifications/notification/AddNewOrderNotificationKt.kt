/*
 * Holds the compile-time integer ID for the add-new-order notification, which Java reaches through
 * the class named in the annotation.
 */
@file:JvmName("AddNewOrderNotificationKt")

package ru.torvovio.app.notifications.notification

const val ADD_NEW_ORDER_NOTIFICATION_ID = 7739
