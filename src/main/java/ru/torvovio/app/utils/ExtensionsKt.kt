/*
 * Kotlin helpers that Java can reach through the ExtensionsKt class. Reified shortcuts fetch a
 * view model scoped to an activity or a fragment from a factory, and an enum helper checks names.
 */
@file:JvmName("ExtensionsKt")

package ru.torvovio.app.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM : ViewModel> FragmentActivity.viewModelProvider(provider: ViewModelProvider.Factory) =
    ViewModelProvider(this, provider).get(VM::class.java)

inline fun <reified VM : ViewModel> Fragment.viewModelProvider(provider: ViewModelProvider.Factory): VM =
    ViewModelProvider(this, provider).get(VM::class.java)

/**
 * The name must match a constant name exactly, including case.
 */
inline fun <reified T : Enum<T>> enumContains(name: String): Boolean {
    return enumValues<T>().any { it.name == name }
}
