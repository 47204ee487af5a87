/*
 * ViewModel holding the API client and resources passed in by its factory; onCleared adds nothing
 * beyond the base cleanup.
 */
package ru.torvovio.app.order.edit

import android.content.res.Resources

import androidx.lifecycle.ViewModel

import ru.torvovio.app.api.TorvovioClient

class OrderEditViewModel(
    val torvovioClient: TorvovioClient,
    val resources: Resources,
) : ViewModel() {

    override fun onCleared() {
        super.onCleared()
    }
}
