/*
 * Drives a dialog that replaces the user's main phone. It requests a code for the entered number,
 * shows the SMS code input once that request succeeds, and then confirms the number together with
 * the code. The two-way phone and smsCode fields feed both requests, and the progress and
 * code-input flags are mapped to View visibility constants for the layout. Outcomes reach the view
 * as Event-wrapped values on addMainPhoneEvent. Every subscription goes into one
 * CompositeDisposable, which is cleared in onCleared.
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
import ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel.AddMainPhoneEvent.ConfirmPhoneNumber
import ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel.AddMainPhoneEvent.DismissDialog
import ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel.AddMainPhoneEvent.PhoneError
import ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel.AddMainPhoneEvent.SmsCodeError
import ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel.AddMainPhoneEvent.Success
import ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel.AddMainPhoneEvent.ValidatePhoneNumber
import ru.torvovio.app.utils.PhoneUtils
import ru.torvovio.app.utils.StringUtils
import ru.torvovio.app.utils.event.Event

import timber.log.Timber

class AddMainPhoneViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * isAssignableFrom passes when the requested class is AddMainPhoneViewModel or one of its
     * supertypes, so asking for ViewModel itself also gets this class; any unrelated class throws
     * IllegalArgumentException.
     */
    class Factory(val application: Application) : ViewModelProvider.Factory {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {

            return if (modelClass.isAssignableFrom(AddMainPhoneViewModel::class.java)) {
                AddMainPhoneViewModel(application) as T
            } else {
                throw IllegalArgumentException("Unable to construct viewmodel")
            }
        }
    }

    /**
     * Each event is a step the view must act on; only the two error events carry a server message.
     */
    sealed class AddMainPhoneEvent {
        object ValidatePhoneNumber : AddMainPhoneEvent()
        object ConfirmPhoneNumber : AddMainPhoneEvent()
        object DismissDialog : AddMainPhoneEvent()
        object Success : AddMainPhoneEvent()
        class PhoneError(val message: String) : AddMainPhoneEvent()
        class SmsCodeError(val message: String) : AddMainPhoneEvent()
    }

    @Inject
    lateinit var torvovioClient: TorvovioClient

    @Inject
    lateinit var settings: Settings

    /**
     * Holds every request subscription so that all of them can be dropped at once in onCleared.
     */
    private val disposables = CompositeDisposable()

    /**
     * Both fields are read with get() only when a request starts, so they can be null if nothing
     * was entered; the values are passed to the client unchanged.
     */
    val phone = ObservableField<String>()
    val smsCode = ObservableField<String>()

    private val _showProgress = MutableLiveData(false)
    private val _showSmsCodeInput = MutableLiveData(false)
    /**
     * Set to false once a code has been sent, which locks the number that the code belongs to.
     */
    val phoneInputEnabled = MutableLiveData(true)

    private val _addMainPhoneEvent = MutableLiveData<Event<AddMainPhoneEvent>>()
    val addMainPhoneEvent: LiveData<Event<AddMainPhoneEvent>>
        get() = _addMainPhoneEvent

    /**
     * For example, the initial false maps to View.GONE, and setting true at the start of a request
     * maps to View.VISIBLE.
     */
    val progressVisibility: LiveData<Int> = Transformations.map(_showProgress) { show ->
        if (show) View.VISIBLE else View.GONE
    }

    val smsCodeVisibility: LiveData<Int> = Transformations.map(_showSmsCodeInput) { show ->
        if (show) View.VISIBLE else View.GONE
    }

    init {
        // This must run before any request, because torvovioClient and settings are lateinit and
        // throw if read uninjected.
        TorvovioApplication.component().inject(this)
    }

    fun requestNewPhoneCode() {
        // Progress turns on before the call, and both callbacks below turn it off again.
        _showProgress.value = true
        disposables.add(
            torvovioClient
                .requestConfirmNewContactCode(
                    settings.token,
                    "phone",
                    phone.get(),
                    null
                )
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Reveals the code input and locks the phone field, so confirmPhone later
                        // sends the same number the code was issued for.
                        _showProgress.value = false
                        _showSmsCodeInput.value = true
                        phoneInputEnabled.value = false
                    },
                    {
                        _showProgress.value = false
                        Timber.e(it)
                        // Only a DetailedError with a non-null message is shown, as PhoneError;
                        // any other failure is only logged and the dialog stays as it is.
                        if (it is DetailedError) {
                            it.message?.let { error ->
                                _addMainPhoneEvent.value = Event(PhoneError(error))
                            }
                        }
                    }
                )
        )
    }

    /**
     * Sends the number and the typed code with the fixed arguments false and "replace_primary";
     * both fields must still hold the values used when the code was requested.
     */
    fun confirmPhone() {
        _showProgress.value = true
        disposables.add(
            torvovioClient
                .confirmContact(
                    settings.token,
                    "phone",
                    phone.get(),
                    smsCode.get(),
                    false,
                    "replace_primary"
                )
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        _showProgress.value = false
                        // Success is the only event this request emits when the call succeeds.
                        _addMainPhoneEvent.value = Event(Success)
                    },
                    {
                        _showProgress.value = false
                        Timber.e(it)
                        // As in requestNewPhoneCode, only a DetailedError with a message reaches
                        // the view, here as SmsCodeError.
                        if (it is DetailedError) {
                            it.message?.let { error ->
                                _addMainPhoneEvent.value = Event(SmsCodeError(error))
                            }
                        }
                    }
                )
        )
    }

    /**
     * Chooses the next step from the code field: null or "" emits ValidatePhoneNumber, while any
     * typed code, such as "1234", emits ConfirmPhoneNumber.
     */
    fun onSaveClick() {
        smsCode.get().let {
            if (it.isNullOrEmpty()) {
                _addMainPhoneEvent.value = Event(ValidatePhoneNumber)
            } else {
                _addMainPhoneEvent.value = Event(ConfirmPhoneNumber)
            }
        }
    }

    /**
     * A valid phone is formatted for the API and deleted before the dialog closes; a null or
     * invalid phone closes the dialog at once with no request.
     */
    fun onCancelClick() {
        val apiPhoneNumber = phone.get().let {
            if (it != null && PhoneUtils.isValidPhone(it)) {
                StringUtils.formatPhoneForApi(it)
            } else {
                ""
            }
        }
        if (apiPhoneNumber.isNullOrEmpty()) {
            _addMainPhoneEvent.value = Event(DismissDialog)
        } else {
            disposables.add(
                torvovioClient
                    .deletePhone(apiPhoneNumber)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            _addMainPhoneEvent.value = Event(DismissDialog)
                        },
                        {
                            // A failed deletion is only logged, so the user is never shown a
                            // delete error.
                            Timber.e(it)
                            _addMainPhoneEvent.value = Event(DismissDialog)
                        }
                    )
            ) // if error or success we dismiss dialog
        }
    }

    public override fun onCleared() {
        // Disposing the pending requests stops their callbacks from writing LiveData after the
        // ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }
}
