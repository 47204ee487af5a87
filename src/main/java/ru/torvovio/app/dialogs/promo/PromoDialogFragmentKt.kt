/*
 * Declares a top-level compile-time constant, reachable from Java through the class named by
 * JvmName.
 */
@file:JvmName("PromoDialogFragmentKt")

package ru.torvovio.app.dialogs.promo

const val MAX_HEIGHT = 550
