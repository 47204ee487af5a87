/*
 * ViewModel that holds a coroutine scope on the main dispatcher and cancels it when the ViewModel
 * is cleared.
 */
package ru.torvovio.app.transactions

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.torvovio.app.transactions.filter.TransactionType

class TransactionsViewModel @Inject constructor(private val context: Context) : ViewModel() {

    private var types: LiveData<List<TransactionType>>? = null

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings.
     */
    private val viewModelJob: CompletableJob = SupervisorJob()
    private val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine started in viewModelScope.
        viewModelJob.cancel()
    }
}
