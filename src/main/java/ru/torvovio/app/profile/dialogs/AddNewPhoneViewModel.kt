/*
 * Runs a dialog for adding a phone number to a profile in two stages: the server sends an SMS code
 * for the phone and name, then the user confirms with that code. The layout binds text through the
 * ObservableFields and binds visibility through ints mapped from private Boolean flags. The view
 * learns what to do next from AddNewPhoneEvent values wrapped in Event. Each server call is
 * observed through one CompositeDisposable, which onCleared clears.
 */
package ru.torvovio.app.profile.dialogs

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.api.TorvovioClient
import ru.torvovio.app.api.errors.DetailedError
import ru.torvovio.app.core.settings.Settings
import ru.torvovio.app.utils.PhoneUtils
import ru.torvovio.app.utils.StringUtils
import ru.torvovio.app.utils.event.Event
import timber.log.Timber

class AddNewPhoneViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var torvovioClient: TorvovioClient

    @Inject
    lateinit var settings: Settings

    /**
     * Injection runs during construction, so the lateinit client and settings are set before any
     * method reads them; reading them uninjected would throw UninitializedPropertyAccessException.
     */
    init {
        TorvovioApplication.component().inject(this)
    }

    /**
     * The two error events carry the message of a DetailedError; the object events carry no data.
     */
    sealed class AddNewPhoneEvent {
        class SmsCodeError(
            val message: String
        ) : AddNewPhoneEvent()

        class PhoneError(
            val message: String
        ) : AddNewPhoneEvent()

        object Success : AddNewPhoneEvent()

        object DismissDialog : AddNewPhoneEvent()

        object ConfirmPhoneNumber : AddNewPhoneEvent()

        object ValidatePhoneNumber : AddNewPhoneEvent()
    }

    /**
     * Only onCodeRequestSuccess sets this to true. It decides which event onSaveClick emits while
     * the code field is empty.
     */
    private var isCodeRequsted = false

    /**
     * These flags stay private; the view sees them only as the visibility ints mapped below.
     */
    private val _showResendCodeButton = MutableLiveData<Boolean>(false)
    private val _showSmsCodeInput = MutableLiveData<Boolean>(false)
    private val _showProgress = MutableLiveData<Boolean>(false)

    /**
     * These are public and mutable so the layout can bind to them. A successful code request or
     * resend sets both to false, which locks the phone and name inputs.
     */
    val phoneInputEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    val nameInputEnabled: MutableLiveData<Boolean> = MutableLiveData(true)

    val phone = ObservableField<String>()
    val name = ObservableField<String>()
    val smsCode = ObservableField<String>()
    /**
     * The mapping gives true → View.VISIBLE and false → View.GONE; the initial false hides the
     * button.
     */
    val resendButtonVisibility: LiveData<Int> = Transformations.map(_showResendCodeButton) { show ->
        if (show) View.VISIBLE else View.GONE
    }
    val progressVisibility: LiveData<Int> = Transformations.map(_showProgress) { show ->
        if (show) View.VISIBLE else View.GONE
    }
    val smsCodeVisibility: LiveData<Int> = Transformations.map(_showSmsCodeInput) { show ->
        if (show) View.VISIBLE else View.GONE
    }

    private val _addNewPhoneEvent = MutableLiveData<Event<AddNewPhoneEvent>>()
    val addNewPhoneEvent: LiveData<Event<AddNewPhoneEvent>> get() = _addNewPhoneEvent

    private val disposables = CompositeDisposable()

    /**
     * Clearing disposes any pending requests, so their callbacks no longer update LiveData after
     * the ViewModel is gone.
     */
    public override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * This makes no request itself. Empty code with no code requested gives ValidatePhoneNumber.
     * Empty code after a request gives ConfirmPhoneNumber. Any non-empty code gives
     * ConfirmPhoneNumber.
     */
    fun onSaveClick() {
        if (smsCode.get().isNullOrEmpty()) {
            if (isCodeRequsted) {
                _addNewPhoneEvent.value = Event(AddNewPhoneEvent.ConfirmPhoneNumber)
            } else {
                _addNewPhoneEvent.value = Event(AddNewPhoneEvent.ValidatePhoneNumber)
            }
        } else {
            _addNewPhoneEvent.value = Event(AddNewPhoneEvent.ConfirmPhoneNumber)
        }
    }

    /**
     * On success the code input is shown and the fields are locked, but isCodeRequsted and the
     * resend button stay unchanged.
     */
    fun onResendCodeClick() {
        _showProgress.value = true
        val disposable = torvovioClient.requestConfirmContactCodeResend(settings.token, "phone", phone.get())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onCodeRequestSuccessResend, ::onCodeRequestErrorResend)
        disposables.add(disposable)
    }

    fun confirmPhone() {
        _showProgress.value = true
        // Success leads to the Success event, and a DetailedError leads to SmsCodeError.
        // throttleFirst passes the first emission and drops any others within the next 500 ms.
        val disposable = torvovioClient.confirmContact(
            settings.token,
            "phone",
            phone.get(),
            smsCode.get(),
            false,
            "dont_replace"
        )
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onProfileUpdateSuccess, ::onProfileUpdateError)
        disposables.add(disposable)
    }

    /**
     * Null or invalid input only dismisses the dialog. A valid number is first deleted on the
     * server, and the dialog is dismissed whether the delete succeeds or fails.
     */
    fun onCancelClick() {
        val raw = phone.get()
        // A null phone gives null and an invalid one gives ""; the elvis operator turns both into
        // "".
        val formatted = if (raw != null) {
            if (PhoneUtils.isValidPhone(raw)) {
                StringUtils.formatPhoneForApi(raw)
            } else {
                ""
            }
        } else {
            null
        } ?: ""

        if (formatted.isEmpty()) {
            _addNewPhoneEvent.value = Event(AddNewPhoneEvent.DismissDialog)
        } else {
            disposables.add(torvovioClient.deletePhone(formatted)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    _addNewPhoneEvent.value = Event(AddNewPhoneEvent.DismissDialog)
                }, {
                    Timber.e(it)
                    _addNewPhoneEvent.value = Event(AddNewPhoneEvent.DismissDialog)
                }))
        }
    }

    /**
     * The current phone and name are sent, and the result goes to onCodeRequestSuccess or
     * onCodeRequestError.
     */
    fun requestNewPhoneCode() {
        _showProgress.value = true
        val disposable = torvovioClient.requestConfirmNewContactCode(
            settings.token,
            "phone",
            phone.get(),
            name.get()
        )
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(::onCodeRequestSuccess, ::onCodeRequestError)
        disposables.add(disposable)
    }

    private fun onCodeRequestSuccessResend(response: String) {
        _showProgress.value = false
        _showSmsCodeInput.value = true
        phoneInputEnabled.value = false
        nameInputEnabled.value = false
    }

    /**
     * Only a DetailedError with a non-null message reaches the user as PhoneError; any other error
     * is only logged.
     */
    private fun onCodeRequestErrorResend(throwable: Throwable) {
        _showProgress.value = false
        Timber.e(throwable)
        if (throwable is DetailedError) {
            throwable.message?.let {
                _addNewPhoneEvent.value = Event(AddNewPhoneEvent.PhoneError(it))
            }
        }
    }

    private fun onProfileUpdateSuccess(response: String) {
        _showProgress.value = false
        _addNewPhoneEvent.value = Event(AddNewPhoneEvent.Success)
    }

    /**
     * As with the other error handlers, the progress indicator is always hidden, but only a
     * messaged DetailedError produces an event.
     */
    private fun onProfileUpdateError(throwable: Throwable) {
        _showProgress.value = false
        Timber.e(throwable)
        if (throwable is DetailedError) {
            throwable.message?.let {
                _addNewPhoneEvent.value = Event(AddNewPhoneEvent.SmsCodeError(it))
            }
        }
    }

    /**
     * This is the only handler that shows the resend button and marks the code as requested.
     */
    private fun onCodeRequestSuccess(response: String) {
        _showProgress.value = false
        _showSmsCodeInput.value = true
        _showResendCodeButton.value = true
        phoneInputEnabled.value = false
        nameInputEnabled.value = false
        isCodeRequsted = true
    }

    private fun onCodeRequestError(throwable: Throwable) {
        _showProgress.value = false
        Timber.e(throwable)
        if (throwable is DetailedError) {
            throwable.message?.let {
                _addNewPhoneEvent.value = Event(AddNewPhoneEvent.PhoneError(it))
            }
        }
    }

    /**
     * Builds this ViewModel with the Application it needs.
     */
    class Factory(val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Other classes are rejected. The check passes for AddNewPhoneViewModel and for its
            // supertypes, such as ViewModel::class.java.
            if (!modelClass.isAssignableFrom(AddNewPhoneViewModel::class.java)) {
                throw IllegalArgumentException("Unable to construct viewmodel")
            }
            return AddNewPhoneViewModel(application) as T
        }

    }
}
