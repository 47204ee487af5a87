/*
 * Key string matching the target_screen JSON field of the push message classes.
 */
@file:JvmName("TargetScreenKt")

package ru.torvovio.app.notifications

const val TARGET_SCREEN = "target_screen"
