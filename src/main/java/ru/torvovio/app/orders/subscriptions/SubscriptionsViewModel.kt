/*
 * Holds the state of the subscription category screen. On creation it logs a visit and loads the
 * categories and the active subscriptions, and it reports progress as one-shot loading events. The
 * user's selection comes in through setPickedCategories and fills pickedCategories. Two derived
 * LiveData turn that pair into a visibility flag and a summary string. Coroutines run on the main
 * dispatcher under a SupervisorJob that onCleared cancels.
 */
package ru.torvovio.app.orders.subscriptions

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.torvovio.app.R
import ru.torvovio.app.analytics.Analytics
import ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory
import ru.torvovio.app.api.subscription.Subscription
import ru.torvovio.app.utils.Currency
import ru.torvovio.app.utils.LocalizationUtils
import ru.torvovio.app.utils.event.Event
import timber.log.Timber

class SubscriptionsViewModel @Inject constructor(private val context: Context, private val repository: SubscriptionsRepository) : ViewModel() {

    private val viewModelJob = SupervisorJob()
    private val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    private val _loadingEvent = MutableLiveData<Event<LoadingEvent>>()
    val loadingEvent: LiveData<Event<LoadingEvent>>
        get() = _loadingEvent

    private val _categories = MutableLiveData<List<CatalogCategory>>()
    val categories: LiveData<List<CatalogCategory>>
        get() = _categories

    /**
     * first is the selection with redundant subcategories removed, and second is every picked
     * category that has no subcategories.
     */
    private val _pickedCategories = MutableLiveData<Pair<List<CatalogCategory>, List<CatalogCategory>>>()
    val pickedCategories: LiveData<Pair<List<CatalogCategory>, List<CatalogCategory>>>
        get() = _pickedCategories

    private val _categoriesAndSubscriptions = MutableLiveData<Pair<List<CatalogCategory>, List<Subscription>>>()
    val categoriesAndSubscriptions: LiveData<Pair<List<CatalogCategory>, List<Subscription>>>
        get() = _categoriesAndSubscriptions

    val pickedViewVisibility: LiveData<Int> = Transformations.map(pickedCategories) {
        if (it.second.isEmpty()) View.GONE else View.VISIBLE
    }

    val pickedCategoriesString: LiveData<String> = Transformations.map(pickedCategories) {
        // The count comes from second, but the cost is summed over first, and a missing
        // subscriptionCost counts as 0.0. For example, first holding costs 100.0 and null gives
        // 100 ₽.
        if (it.second.isEmpty()) context.getString(R.string.subscriptions_no_picked)
        else LocalizationUtils.getRussianResources(context).getQuantityString(R.plurals.subscriptions_picked_categories_template, it.second.size, it.second.size, Currency.formatNoDecimals(it.first.map { selected -> selected.subscriptionCost?.discountedSum ?: 0.0 }.sum(), "\u20bd"))
    }

    private val _activeSubscriptions = MutableLiveData<List<Subscription>>(emptyList())
    val activeSubscriptions: LiveData<List<Subscription>>
        get() = _activeSubscriptions

    init {
        Analytics.logOnVisitSubscriptionsCategoriesScreen(context)
        loadCategories()
    }

    fun loadCategories() {
        _loadingEvent.value = Event(LoadingEvent.ShowLoading)

        // The calls run one after another. If getActiveSubscriptions throws, _categories is
        // already updated, but the combined pair and the selection reset are skipped, and Fail is
        // emitted.
        viewModelScope.launch {
            try {
                _categories.value = repository.getCategories()
                _activeSubscriptions.value = repository.getActiveSubscriptions()
                // Both values were set just above on the main thread, so the !! assertions hold
                // here.
                _categoriesAndSubscriptions.value = _categories.value!! to _activeSubscriptions.value!!
                // Each successful load clears the selection, which makes pickedViewVisibility
                // GONE.
                _pickedCategories.value = listOf<CatalogCategory>() to listOf()
                _loadingEvent.value = Event(LoadingEvent.Success)
            } catch (e: Exception) {
                Timber.e(e)
                _loadingEvent.value = Event(LoadingEvent.Fail)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any in-flight load so that it cannot write to LiveData after the ViewModel is
        // cleared.
        viewModelJob.cancel()
    }

    fun proceed() {
        _loadingEvent.value = Event(LoadingEvent.Proceed)
    }

    /**
     * The map keys are ignored. A picked parent absorbs its picked children. For example, picking
     * A (children a1, a2), a1 and leaf B gives first = [A, B] and second = [a1, B].
     */
    fun setPickedCategories(picked: Map<Int, CatalogCategory>) {
        val allPicked = picked.map { it.value }
        // The name stands as is, but this list holds categories with no subcategories.
        val parentalPicked = allPicked.filter { it.categories == null || it.categories.isNullOrEmpty() }
        val pickedWithSubcategories = allPicked.filter { it !in parentalPicked }
        val subcategories = pickedWithSubcategories.flatMap { it.categories ?: listOf() }
        val finalPicked = pickedWithSubcategories + parentalPicked.filter { it !in subcategories }
        _pickedCategories.value = finalPicked to parentalPicked
    }

    sealed class LoadingEvent {
        object ShowLoading : LoadingEvent()
        object Success : LoadingEvent()
        object Fail : LoadingEvent()
        object Block : LoadingEvent()
        object Proceed : LoadingEvent()
        /**
         * resId is a string resource id for the message to show.
         */
        class Toast(val resId: Int): LoadingEvent()
    }
}
