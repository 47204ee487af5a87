/*
 * Shows a non-cancellable dialog where the user enters a new main phone number, requests an SMS
 * code for it, then confirms the number with that code. Validators on both fields are wired to the
 * input text in onCreateDialog, but they stay silent until the view model emits a validate or
 * confirm event. When those checks pass, the dialog forwards the request to the view model. The
 * view model answers with error, success or dismiss events, which are handled in onCreateView. The
 * binder must exist before onCreateDialog and the binding before onCreateView, so the lifecycle
 * order matters.
 */
package ru.torvovio.app.profile.dialogs

import android.os.Bundle
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.jakewharton.rxbinding3.widget.textChanges

import ru.torvovio.app.R
import ru.torvovio.app.Validator
import ru.torvovio.app.ViewValidatorBinder
import ru.torvovio.app.databinding.AddMainPhoneDialogFragmentBinding
import ru.torvovio.app.utils.FormUtils
import ru.torvovio.app.utils.PhoneUtils
import ru.torvovio.app.utils.StringUtils
import ru.torvovio.app.utils.event.EventObserver

class AddMainPhoneDialogFragment : DialogFragment() {

    /**
     * Set through setOnPhoneUpdatedListener; it is not restored if the fragment is recreated, so
     * the Success branch checks isInitialized before calling it.
     */
    internal lateinit var callback: OnPhoneUpdatedListener

    private lateinit var binder: ViewValidatorBinder
    private lateinit var binding: AddMainPhoneDialogFragmentBinding

    private lateinit var smsCodeShouldBeFilledValidator: Validator<CharSequence>
    private lateinit var smsCodeShouldBeValidValidator: Validator<CharSequence>

    /**
     * Scoped to this fragment, not the activity; the activity is needed only to reach the
     * application for the factory, and an IllegalArgumentException is thrown if there is none yet.
     */
    private val viewModel: AddMainPhoneViewModel by lazy {
        this.activity?.run {
            ViewModelProvider(
                this@AddMainPhoneDialogFragment, AddMainPhoneViewModel.Factory(this.application)
            ).get(AddMainPhoneViewModel::class.java)
        } ?: throw IllegalArgumentException("You can only access the viewModel after onActivityCreated()")
    }

    interface OnPhoneUpdatedListener {
        fun onPhoneUpdated()
    }

    fun setOnPhoneUpdatedListener(callback: OnPhoneUpdatedListener) {
        this.callback = callback
    }

    private fun bindValidators() {
        // replay(1).autoConnect() lets each validator on a field share one text subscription and
        // still receive the latest text when it subscribes.
        val newPhone = binding.newPrimaryPhoneNumber.textChanges().replay(1).autoConnect()
        val smsCode = binding.smsCodeEdit.textChanges().replay(1).autoConnect()

        val newPhoneShouldBeFilledValidator = binder.failIf(
            newPhone, { StringUtils.isBlank(it) },
            R.string.generic_field_is_required
        )

        // Fails only when the required check passes for the same text and FormUtils rejects it, so
        // a blank field shows just the required-field error.
        val newPhoneShouldBeValidValidator = binder.failIf(
            newPhone, { str -> newPhoneShouldBeFilledValidator.isValid(str) && !FormUtils.validPhoneField(str) },
            R.string.wrong_phone_format
        )

        smsCodeShouldBeFilledValidator = binder.failIf<CharSequence>(
            smsCode, { StringUtils.isBlank(it) }, R.string.generic_field_is_required
        )
        // Any code whose length is not exactly 4 fails: "123" fails, "1234" passes.
        smsCodeShouldBeValidValidator = binder.failIf<CharSequence>(
            smsCode, { it.length != 4 }, R.string.pin_code_should_be_proper_format_validation_error
        )

        binder.addValidator(newPhoneShouldBeFilledValidator, binding.newPhoneValidator)
        binder.addValidator(newPhoneShouldBeValidValidator, binding.newPhoneValidator)

        binder.addValidator(smsCodeShouldBeFilledValidator, binding.smsCodeValidator)
        binder.addValidator(smsCodeShouldBeValidValidator, binding.smsCodeValidator)

        // Errors stay hidden until the first ValidatePhoneNumber or ConfirmPhoneNumber event turns
        // validation on.
        binder.enableValidation(false)
        binder.bind()
    }

    private fun handleSmsCodeValidator(enable: Boolean) {
        binder.setEnabledValidator(smsCodeShouldBeFilledValidator, enable)
        binder.setEnabledValidator(smsCodeShouldBeValidValidator, enable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here because onCreate runs before onCreateDialog, which calls bindValidators and
        // needs the binder.
        binder = ViewValidatorBinder(requireContext())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here, not in onCreateView, because onCreateDialog runs first and onCreateView
        // reuses this binding.
        binding = AddMainPhoneDialogFragmentBinding.inflate(LayoutInflater.from(context))

        val dialog = AlertDialog
            .Builder(requireContext(), R.style.TorvovioAlertDialogTheme)
        dialog.setView(binding.root).create()

        dialog.setTitle(R.string.phone_warning_title)
        dialog.setMessage(R.string.phone_warning_description)
        // Back press and outside taps do not close the dialog.
        dialog.setCancelable(false)

        PhoneUtils.addPhoneMask(binding.newPrimaryPhoneNumber)
        bindValidators()

        // The builder is read here, so the title, message and non-cancellable setting above apply
        // to the returned dialog.
        return dialog.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.addMainPhoneEvent.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                AddMainPhoneViewModel.AddMainPhoneEvent.DismissDialog -> {
                    dismissAllowingStateLoss()
                }
                AddMainPhoneViewModel.AddMainPhoneEvent.Success -> {
                    // callback is lateinit and is lost when the system recreates the dialog.
                    if (::callback.isInitialized) callback.onPhoneUpdated()
                    dismissAllowingStateLoss()
                }
                AddMainPhoneViewModel.AddMainPhoneEvent.ValidatePhoneNumber -> {
                    binder.enableValidation(true)
                    // Only the phone field is checked at this step, since no SMS code has been
                    // requested yet.
                    handleSmsCodeValidator(false)

                    // A null result means no enabled validator currently fails.
                    if (binder.firstFailedValidator() == null) {
                        viewModel.requestNewPhoneCode()
                    }
                }
                AddMainPhoneViewModel.AddMainPhoneEvent.ConfirmPhoneNumber -> {
                    binder.enableValidation(true)
                    // Confirming needs a valid phone number and a 4-character code, so both SMS
                    // validators are turned on.
                    handleSmsCodeValidator(true)

                    if (binder.firstFailedValidator() == null) {
                        viewModel.confirmPhone()
                    }
                }
                is AddMainPhoneViewModel.AddMainPhoneEvent.PhoneError -> {
                    // Server-side errors reuse the same TextView as local validation, so the next
                    // validation pass may replace this message.
                    binding.newPhoneValidator.text = it.message
                    binding.newPhoneValidator.visibility = View.VISIBLE
                }
                is AddMainPhoneViewModel.AddMainPhoneEvent.SmsCodeError -> {
                    binding.smsCodeValidator.text = it.message
                    binding.smsCodeValidator.visibility = View.VISIBLE
                }
            }
        })

        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance() = AddMainPhoneDialogFragment()
    }
}
