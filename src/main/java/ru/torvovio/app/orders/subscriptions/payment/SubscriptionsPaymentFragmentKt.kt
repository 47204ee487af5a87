/*
 * Declares one top-level string constant, which Java code reaches through the
 * SubscriptionsPaymentFragmentKt class.
 */
@file:JvmName("SubscriptionsPaymentFragmentKt")

package ru.torvovio.app.orders.subscriptions.payment

const val FTAG_PROGRESS = "FTAG_PROGRESS"
