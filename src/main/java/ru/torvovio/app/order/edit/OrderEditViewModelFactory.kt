/*
 * Supplies OrderEditViewModel instances to ViewModelProvider, passing along the client and
 * resources the factory was built with, so the ViewModel can take constructor arguments. A request
 * for any class that OrderEditViewModel cannot be assigned to fails with IllegalArgumentException
 * naming that class.
 */
package ru.torvovio.app.order.edit

import android.content.res.Resources

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.torvovio.app.api.TorvovioClient

class OrderEditViewModelFactory(
    val torvovioClient: TorvovioClient,
    val resources: Resources,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OrderEditViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return OrderEditViewModel(torvovioClient, resources) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName())
    }
}
