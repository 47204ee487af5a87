/*
 * Declares one top-level const Int, so it can be used as an annotation argument.
 */
package ru.torvovio.app.notifications.notification

const val TEXT_NOTIFICATION_ID = 7769
