/*
 * Loads the subscription options and holds the one the user has picked for the summary screen. On
 * construction it logs a visit, emits ShowLoading, and starts a coroutine. The coroutine fetches
 * every option, fetches each option's info for the stored categories, publishes the pairs, and
 * preselects one of them. pickOption then updates the picked flag and the current pair, and
 * totalAmount is derived from that pair. Loading and navigation outcomes are sent as one-shot
 * Event wrappers through loadingEvent.
 */
package ru.torvovio.app.orders.subscriptions.summary

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.torvovio.app.analytics.Analytics
import ru.torvovio.app.api.subscription.SubscriptionInfo
import ru.torvovio.app.api.subscription.SubscriptionOption
import ru.torvovio.app.orders.subscriptions.SubscriptionsRepository
import ru.torvovio.app.utils.Currency
import ru.torvovio.app.utils.event.Event
import timber.log.Timber

class SubscriptionsSummaryViewModel @Inject constructor(
    val context: Context,
    val repository: SubscriptionsRepository
) : ViewModel() {

    /**
     * A SupervisorJob parent, so onCleared can cancel the loading coroutine through viewModelJob.
     */
    private val viewModelJob = SupervisorJob()
    private val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    /**
     * Read only when the loading coroutine runs, so setPickedCategories must be called before then
     * for its categories to be used.
     */
    private var categories = emptySet<Long>()

    private var _picked = MutableLiveData(false)
    val currentSubscriptionInfo: LiveData<Pair<SubscriptionOption, SubscriptionInfo>>
        get() = _currentSubscriptionInfo

    private val _loadingEvent = MutableLiveData<Event<LoadingEvent>>()
    val loadingEvent: LiveData<Event<LoadingEvent>>
        get() = _loadingEvent

    private val _optionsAndInfos = MutableLiveData<List<Pair<SubscriptionOption, SubscriptionInfo>>>()
    val optionsAndInfos: LiveData<List<Pair<SubscriptionOption, SubscriptionInfo>>>
        get() = _optionsAndInfos

    val hasPickedOption: LiveData<Boolean> = Transformations.map(_picked) { picked -> picked }

    private val _currentSubscriptionInfo = MutableLiveData<Pair<SubscriptionOption, SubscriptionInfo>>()

    /**
     * Formats the picked pair's discountedSum in rubles with no decimals, and recomputes on every
     * pick.
     */
    val totalAmount: LiveData<String> = Transformations.map(_currentSubscriptionInfo) {
        Currency.formatNoDecimals(it.second.discountedSum, Currency.RUB_SIGN)
    }

    init {
        Analytics.logOnVisitSubscriptionsDurationScreen(context)
        // Set synchronously here, while the coroutine below is dispatched to the main thread and
        // runs later.
        _loadingEvent.value = Event(LoadingEvent.ShowLoading)

        viewModelScope.launch {
            try {
                val optionsAndInfos = ArrayList<Pair<SubscriptionOption, SubscriptionInfo>>()

                val options = repository.getSubscriptionOptions()
                // Infos are fetched one option at a time, and any exception skips the rest, so no
                // list is posted and Fail is emitted.
                for (option in options) {
                    val info = repository.getSubscriptionInfo(categories.toList(), option.id)
                    optionsAndInfos.add(option to info)
                }

                _optionsAndInfos.postValue(optionsAndInfos)
                if (optionsAndInfos.isNotEmpty()) {
                    // Prefer the 30-day option, otherwise fall back to the first one
                    val currentPick = optionsAndInfos.firstOrNull {
                        it.first.days == 30
                    } ?: optionsAndInfos[0]

                    pickOption(currentPick)
                }
                _loadingEvent.value = Event(LoadingEvent.Success)
            } catch (e: Exception) {
                Timber.e(e)
                _loadingEvent.value = Event(LoadingEvent.Fail)
            }
        }
    }

    public override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    fun pickOption(pickedOption: Pair<SubscriptionOption, SubscriptionInfo>) {
        // postValue delivers later on the main thread, so observers may see Success before these
        // values arrive.
        _picked.postValue(true)
        _currentSubscriptionInfo.postValue(pickedOption)
    }

    fun proceed() {
        _loadingEvent.value = Event(LoadingEvent.Proceed)
    }

    fun setPickedCategories(categories: List<Long>) {
        this.categories = categories.toSet()
    }

    sealed class LoadingEvent {
        object ShowLoading : LoadingEvent()
        object Success : LoadingEvent()
        object Fail : LoadingEvent()
        class Error(val throwable: Throwable) : LoadingEvent()
        object Block : LoadingEvent()
        object Proceed : LoadingEvent()
    }
}
