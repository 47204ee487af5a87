/*
 * Exposes the repository's transaction types to the UI as LiveData. The repository is injected
 * from the application component when the view model is constructed. The stream is converted once
 * and cached, so every getTypes call on one instance returns the same LiveData.
 */
package ru.torvovio.app.transactions.filter

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import io.reactivex.BackpressureStrategy

import javax.inject.Inject

import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.transactions.TransactionsRepository

class TransactionsTypesViewModel(application: Application): AndroidViewModel(application) {

    @Inject
    lateinit var repository: TransactionsRepository

    private var cachedTypes: LiveData<List<TransactionType>>? = null

    init {
        TorvovioApplication
                .component()
                .inject(this)
    }

    fun getTypes(): LiveData<List<TransactionType>> {
        if (cachedTypes == null) {
            // LATEST keeps only the newest list when the observer falls behind.
            cachedTypes = LiveDataReactiveStreams.fromPublisher(repository.transactionsTypes.toFlowable(BackpressureStrategy.LATEST))
        }
        return cachedTypes!!
    }
}
