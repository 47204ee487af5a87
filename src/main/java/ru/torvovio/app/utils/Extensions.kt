/*
 * Reified helpers that get a ViewModel from a fragment's or activity's own store through a given
 * factory, and check whether an enum has a constant with a given name.
 */
package ru.torvovio.app.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The store caches by class, so repeated calls return the same instance for the owner's lifetime.
 */
inline fun <reified VM : ViewModel> Fragment.viewModelProvider(provider: ViewModelProvider.Factory) =
    ViewModelProvider(this.viewModelStore, provider).get(VM::class.java)

inline fun <reified VM : ViewModel> FragmentActivity.viewModelProvider(provider: ViewModelProvider.Factory) =
    ViewModelProvider(this.viewModelStore, provider).get(VM::class.java)

inline fun <reified T : Enum<T>> enumContains(name: String): Boolean {
    // The name check is exact and case-sensitive, and a missing name returns false instead of
    // throwing as enumValueOf would.
    return enumValues<T>().any { it.name == name }
}
