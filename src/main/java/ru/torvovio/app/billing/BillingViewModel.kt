/*
 * Serves billing data to the UI. Payment URL requests go straight to BillingRepository and come
 * back as an Rx stream. Resume parameters are loaded in a coroutine and published through
 * resumeInfo, wrapped in an Event.
 */
package ru.torvovio.app.billing

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.torvovio.app.api.billing.DepositStartResult
import ru.torvovio.app.api.billing.PaymentUrlAndData
import ru.torvovio.app.utils.event.Event
import timber.log.Timber

class BillingViewModel @Inject constructor(
        private val context: Context,
        private val repository: BillingRepository
) : ViewModel(){

    private val viewModelJob = SupervisorJob()

    /**
     * Coroutines started here run on the main thread. The supervisor job keeps one failed child
     * from cancelling the others.
     */
    private val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    private val _resumeInfo = MutableLiveData<Event<DepositStartResult>>()

    val resumeInfo: LiveData<Event<DepositStartResult>>
        get() = _resumeInfo

    fun loadPaymentResumeParams(billId: Long) {
        viewModelScope.launch {
            try {
                val result = repository.getPaymentResumeParams(billId)
                _resumeInfo.postValue(Event(result))
            } catch (e: Exception) {
                // Failures are only logged: resumeInfo keeps its previous value, so observers
                // receive nothing for a failed load.
                Timber.e(e)
            }
        }

    }
    fun getPaymentUrl(depositStartResult: DepositStartResult): Observable<PaymentUrlAndData> {
        return repository.getPaymentUrl(depositStartResult)
    }
        override fun onCleared() {
            super.onCleared()
            // Cancels any resume load still running, so no result is posted after the ViewModel is
            // cleared.
            viewModelJob.cancel()
        }

}
