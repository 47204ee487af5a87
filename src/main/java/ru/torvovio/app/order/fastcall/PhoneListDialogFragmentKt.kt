/*
 * Declares two string constants, each equal to its own name, for use as argument keys.
 */
@file:JvmName("PhoneListDialogFragmentKt")

package ru.torvovio.app.order.fastcall

const val ARG_PHONES = "ARG_PHONES"
const val ARG_SHOW_ADD_NEW_PHONE_BUTTON = "ARG_SHOW_ADD_NEW_PHONE_BUTTON"
