/*
 * Declares one top-level const Int whose value differs from the two neighbouring constants.
 */
package ru.torvovio.app.notifications.notification

const val SYSTEM_NOTIFICATION_ID = 6
