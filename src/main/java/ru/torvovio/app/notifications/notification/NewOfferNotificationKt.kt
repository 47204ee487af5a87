/*
 * Holds the new-offers notification ID, a value distinct from the other four IDs here.
 */
@file:JvmName("NewOfferNotificationKt")

package ru.torvovio.app.notifications.notification

const val NEW_OFFERS_NOTIFICATION_ID = 8
