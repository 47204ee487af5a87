/*
 * Holds one top-level const Int, which the compiler inlines wherever it is referenced.
 */
package ru.torvovio.app.notifications.notification

const val SUPPORT_NOTIFICATION_ID = 3
