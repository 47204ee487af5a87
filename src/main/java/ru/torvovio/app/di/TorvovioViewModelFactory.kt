/*
 * Creates view models for ViewModelProvider by looking up a Dagger-supplied map from view-model
 * classes to Providers and calling the matching Provider.
 */
package ru.torvovio.app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

class TorvovioViewModelFactory @Inject constructor(
        private val creators : Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Takes the first key that modelClass is assignable from, so a request for a supertype
        // gets whichever matching subclass comes first in the map's iteration order.
        val entry : Map.Entry<Class<out ViewModel>, Provider<ViewModel>>? = creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }

        entry?.value?.let { viewModelCreator ->
            try {
                @Suppress("UNCHECKED_CAST")
                return viewModelCreator.get() as T
            } catch(e : Exception) {
                throw RuntimeException(e)
            }
        }

        throw IllegalArgumentException("unknown model class $modelClass")
    }
}
