/*
 * Drives the subscription payment screen. On creation it loads payment types from the repository
 * through Rx, keeps only the supported slugs and selects the first one. It turns the option values
 * from setSubscriptionOption into formatted LiveData texts, and mediators derive phone input
 * visibility and the pay button state from the selected type and the phone. pay() reads those
 * stored values and starts the subscription in a coroutine, then reports progress, results and
 * errors as LoadingEvent values wrapped in Event through loadingEvent.
 */
package ru.torvovio.app.orders.subscriptions.payment

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.torvovio.app.R
import ru.torvovio.app.analytics.Analytics
import ru.torvovio.app.api.billing.DepositStartResult
import ru.torvovio.app.api.billing.PaymentType
import ru.torvovio.app.orders.subscriptions.SubscriptionsRepository
import ru.torvovio.app.utils.Currency
import ru.torvovio.app.utils.LocalizationUtils
import ru.torvovio.app.utils.PhoneUtils
import ru.torvovio.app.utils.StringUtils
import ru.torvovio.app.utils.event.Event
import timber.log.Timber

/**
 * Holds screen state for one payment flow; onCleared releases both the Rx subscription and any
 * coroutine still running.
 */
class SubscriptionsPaymentViewModel @Inject constructor(
    val context: Context,
    val repository: SubscriptionsRepository
) : ViewModel() {

    companion object {
        const val CARD_PAYONLINE = "card_payonline"
        const val QIWI = "qiwi"
        const val ROBOKASSA = "robokassa"
        const val SBERBANK_ONLINE = "sberbank_online"
        const val YA_MONEY = "yamoney"

        /**
         * Any payment type whose slug is not in this set is dropped from the repository list in
         * init, so it never reaches paymentTypes or the default selection.
         */
        val AVAILABLE_PAYMENT_TYPE_SLUGS: HashSet<String> = hashSetOf(
            CARD_PAYONLINE,
            YA_MONEY,
            QIWI,
            ROBOKASSA,
            SBERBANK_ONLINE
        )

        // Entry points of the ViewModelConsumer, ViewModelObserver and ViewModelMapper
        // dispatchers.

        @JvmStatic
        fun forwardSelectedTypeChange(function: Function1<Any?, Unit>, value: Any?) = function(value)

        /**
         * Each forward function only invokes the given function with the value and returns its
         * result.
         */
        @JvmStatic
        fun forwardSubscribeError(function: Function1<Any?, Unit>, value: Any?) = function(value)

        @JvmStatic
        fun forwardBalanceSourceChange(function: Function1<Any?, Unit>, value: Any?) = function(value)

        @JvmStatic
        fun forwardPhoneSourceChange(function: Function1<Any?, Unit>, value: Any?) = function(value)

        @JvmStatic
        fun forwardSubscribeNext(function: Function1<Any?, Unit>, value: Any?) = function(value)

        /**
         * The plural form is picked by days, and days is also the inserted number; for example, 30
         * selects the form for 30 and formats it with 30.
         */
        @JvmStatic
        fun formatTitle(viewModel: SubscriptionsPaymentViewModel, days: Int): String =
            LocalizationUtils.getRussianResources(viewModel.context).getQuantityString(R.plurals.subscriptions_payment_title_template, days, days)

        /**
         * Tax and total are formatted in RUB with no decimals, while formatProfileAmount uses
         * Currency.REM instead.
         */
        @JvmStatic
        fun formatTotalAmountWithTax(viewModel: SubscriptionsPaymentViewModel, tax: Float): String =
            viewModel.context.getString(R.string.subscriptions_tax, Currency.formatNoDecimals(tax, Currency.RUB_SIGN))

        @JvmStatic
        fun formatTotalAmount(viewModel: SubscriptionsPaymentViewModel, balance: Float): String =
            viewModel.context.getString(R.string.subscriptions_pay, Currency.formatNoDecimals(balance, Currency.RUB_SIGN))

        @JvmStatic
        fun formatProfileAmount(viewModel: SubscriptionsPaymentViewModel, balance: Long): String =
            viewModel.context.getString(R.string.subscriptions_use_balance_amount, Currency.formatNoDecimals(balance, Currency.REM))
    }

    private val disposables = CompositeDisposable()
    /**
     * A SupervisorJob keeps one failed child from cancelling the scope, and the Main dispatcher
     * lets pay() set LiveData values directly.
     */
    private val viewModelJob = SupervisorJob()
    private val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    /**
     * Stays null until the first non-empty list arrives or the user picks a type; isQiwi is false
     * while it is null.
     */
    private val selectedPaymentType: MutableLiveData<PaymentType?> = MutableLiveData()
    private val availablePaymentTypes: MutableLiveData<List<PaymentType>> = MutableLiveData()
    /**
     * Each new list builds fresh holders with unchecked ObservableField(false), so a checked state
     * is not carried over between emissions.
     */
    val paymentTypes: LiveData<List<PaymentTypeHolder>> = Transformations.map(availablePaymentTypes) { paymentTypes ->
        paymentTypes.map { paymentType -> PaymentTypeHolder(ObservableField(false), paymentType) }
    }

    private val _loadingEvent: MutableLiveData<Event<LoadingEvent>> = MutableLiveData()
    val loadingEvent: LiveData<Event<LoadingEvent>> get() = _loadingEvent

    private val _categories: MutableLiveData<List<Long>> = MutableLiveData(listOf())
    /**
     * Unlike the fields below, this is a plain var, so setSubscriptionOption sets it at once
     * rather than through a post.
     */
    private var _optionId: Long = 0
    private val _days: MutableLiveData<Int> = MutableLiveData(0)
    private val _tax: MutableLiveData<Float> = MutableLiveData(0F)
    private val _sum: MutableLiveData<Float> = MutableLiveData(0F)
    private val _profileSum: MutableLiveData<Long> = MutableLiveData(0)
    /**
     * pay() sends this instead of _profileSum when the balance checkbox is on.
     */
    private val _discountedWithBalanceSum: MutableLiveData<Long> = MutableLiveData(0)
    private val _totalBalance: MutableLiveData<Long> = MutableLiveData(0)

    /**
     * The sources start at 0, so the texts first render with zero days and zero amounts until
     * setSubscriptionOption posts real values.
     */
    val title: LiveData<String> = Transformations.map(_days) { days -> formatTitle(this, days) }
    val totalAmountWithTax: LiveData<String> = Transformations.map(_tax) { tax -> formatTotalAmountWithTax(this, tax) }
    val totalAmount: LiveData<String> = Transformations.map(_sum) { balance -> formatTotalAmount(this, balance) }
    val profileAmount: LiveData<String> = Transformations.map(_totalBalance) { balance -> formatProfileAmount(this, balance) }

    val phone: MutableLiveData<String> = MutableLiveData("")
    val phoneInputVisibility: MediatorLiveData<Int> = MediatorLiveData()
    val payButtonEnabled: MediatorLiveData<Boolean> = MediatorLiveData()

    private val _balanceUsageVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val balanceUsageVisibility: LiveData<Int> get() = _balanceUsageVisibility

    /**
     * Only the checkbox sets this and only pay() reads it; no LiveData reacts to it.
     */
    private var useAvailableBalanceAmount = false

    init {
        // Set with value rather than postValue, so the constructor must run on the main thread.
        _loadingEvent.value = Event(LoadingEvent.ShowLoading)

        Analytics.logOnVisitSubscriptionsPaymentScreen(context)

        repository.paymentTypes
            .map { paymentTypes -> paymentTypes.activeTypes.filter { AVAILABLE_PAYMENT_TYPE_SLUGS.contains(it.slug) } }
            .subscribe(
                { paymentTypes ->
                    availablePaymentTypes.postValue(paymentTypes)
                    // With an empty list nothing is selected, and pay() later falls back to
                    // YA_MONEY.
                    if (paymentTypes.isNotEmpty()) {
                        selectedPaymentType.postValue(paymentTypes[0])
                    }
                    _loadingEvent.postValue(Event(LoadingEvent.Success))
                    _balanceUsageVisibility.postValue(View.GONE)
                },
                { error ->
                    Timber.e(error)
                    _loadingEvent.value = Event(LoadingEvent.Fail)
                }
            )
            .let { disposables.add(it) }

        phoneInputVisibility.postValue(View.GONE)

        // Reads isQiwi, which reflects the value just dispatched, so the input is visible only
        // when the Qiwi slug is selected.
        phoneInputVisibility.addSource(selectedPaymentType) { paymentType ->
            phoneInputVisibility.value = if (isQiwi) View.VISIBLE else View.GONE
        }

        // Same rule as the type source: for Qiwi, typing "123" gives false and a valid phone gives
        // true, and any other type gives true.
        payButtonEnabled.addSource(phone) { phone ->
            payButtonEnabled.value = (isQiwi && PhoneUtils.isValidPhone(phone)) || !isQiwi
        }

        // On a type change this checks the current phone. Choosing Qiwi enables the button only for
        // a valid phone, and any other type enables it.
        payButtonEnabled.addSource(selectedPaymentType) {
            // A null phone with Qiwi selected compares null to true, so the button stays disabled.
            payButtonEnabled.value = !isQiwi || phone.value?.let { PhoneUtils.isValidPhone(it) } == true
        }
    }

    private val isQiwi get() = QIWI == selectedPaymentType.value?.slug

    override fun onCleared() {
        super.onCleared()
        // Cancelling the job stops any pay() coroutine still waiting for startSubscription.
        viewModelJob.cancel()
        // Clearing drops the payment type subscription, so its callbacks no longer post to this
        // ViewModel.
        disposables.clear()
    }

    fun onPaymentTypeChanged(paymentType: PaymentType) {
        // Posted, so the mediators update on the next main-thread pass; if several types are
        // posted before then, only the last one is delivered.
        selectedPaymentType.postValue(paymentType)
    }

    /**
     * The button argument is ignored; only the flag is stored for the next pay().
     */
    fun onUseAvailableBalanceAmountCheckedChange(button: CompoundButton, useAvailableBalanceAmount: Boolean) {
        this.useAvailableBalanceAmount = useAvailableBalanceAmount
    }

    fun pay() {
        // Set synchronously so the progress dialog shows before the coroutine starts; pay() must
        // therefore be called on the main thread.
        _loadingEvent.value = Event(LoadingEvent.ShowProgressDialog)

        Analytics.logOnTapBuySubscriptionsButton(context)

        viewModelScope.launch {
            try {
                val categories = _categories.value ?: listOf()
                val selectedPaymentType = selectedPaymentType.value?.slug ?: YA_MONEY
                var profileSum = _profileSum.value ?: 0
                // For example, with _profileSum 100 and _discountedWithBalanceSum 250, a checked
                // box sends 250 and an unchecked one sends 100.
                if (useAvailableBalanceAmount) {
                    profileSum = _discountedWithBalanceSum.value ?: 0
                }
                val phone = phone.value
                // A phone is sent only for Qiwi with a valid number; text typed under any other
                // type is sent as null.
                val phoneForApi = if (phone != null && isQiwi && PhoneUtils.isValidPhone(phone)) {
                    StringUtils.formatPhoneForApi(phone)
                } else {
                    null
                }
                val result = repository.startSubscription(
                    categories,
                    _optionId,
                    profileSum,
                    selectedPaymentType,
                    phoneForApi
                )
                // Both events are set with value on the main thread, so active observers get
                // HideProgressDialog and then the result, in that order.
                _loadingEvent.value = Event(LoadingEvent.HideProgressDialog)
                _loadingEvent.value = Event(LoadingEvent.SubscriptionStartResult(result))
            } catch (ex: Exception) {
                // Any exception from reading the state or from startSubscription ends here and is
                // reported as ShowErrorDialog without a HideProgressDialog event.
                Timber.e(ex)
                _loadingEvent.value = Event(LoadingEvent.ShowErrorDialog)
            }
        }
    }

    /**
     * Every value except optionId is posted, so the texts and the values pay() reads change only
     * after the next main-thread pass.
     */
    fun setSubscriptionOption(
        categories: List<Long>,
        optionId: Long,
        days: Int,
        tax: Float,
        total: Float,
        profileSum: Long,
        totalBalance: Long,
        discountedWithBalanceSum: Long
    ) {
        _optionId = optionId
        _categories.postValue(categories)
        _days.postValue(days)
        _tax.postValue(tax)
        _sum.postValue(total)
        _profileSum.postValue(profileSum)
        _totalBalance.postValue(totalBalance)
        _discountedWithBalanceSum.postValue(discountedWithBalanceSum)
    }

    /**
     * Events the screen reacts to through loadingEvent; within this class Block and Toast are
     * never emitted.
     */
    sealed class LoadingEvent {
        object ShowLoading : LoadingEvent()

        object ShowProgressDialog : LoadingEvent()

        object HideProgressDialog : LoadingEvent()

        object ShowErrorDialog : LoadingEvent()

        class SubscriptionStartResult(val result: DepositStartResult) : LoadingEvent()

        object Success : LoadingEvent()

        object Fail : LoadingEvent()

        object Block : LoadingEvent()

        class Toast(val resId: Int) : LoadingEvent()
    }
}
