/*
 * Runs a two-step dialog for adding a phone number: the user enters a phone number and requests an
 * SMS code, then enters the code to confirm. The view model emits events that this fragment
 * observes in onCreateView. A phone-validation event checks only the phone field, then requests a
 * code and starts the resend timer. A confirm event also checks the SMS field before calling
 * confirmPhone. onCreate must run before onCreateDialog, which must run before onCreateView,
 * because each uses fields the previous one sets.
 */
package ru.torvovio.app.profile.dialogs

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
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
import ru.torvovio.app.databinding.AddNewPhoneDialogFragmentBinding
import ru.torvovio.app.utils.FormUtils
import ru.torvovio.app.utils.KeyboardUtils
import ru.torvovio.app.utils.PhoneUtils
import ru.torvovio.app.utils.StringUtils
import ru.torvovio.app.utils.compat.HtmlCompat
import ru.torvovio.app.utils.event.EventObserver
import ru.torvovio.app.utils.timer.SmsCodeRequestTimer

class AddNewPhoneDialogFragment : DialogFragment() {

    /**
     * Scoped to this fragment and created on first use, which is in onCreateView; it throws if the
     * fragment has no activity at that point.
     */
    private val viewModel: AddNewPhoneViewModel by lazy {
        activity?.let {
            ViewModelProvider(this, AddNewPhoneViewModel.Factory(it.application))
                .get(AddNewPhoneViewModel::class.java)
        } ?: throw IllegalArgumentException("You can only access the viewModel after onActivityCreated()")
    }

    /**
     * Built in onCreateView around the resend button and code field, started after each code
     * request, and unsubscribed in onDestroyView.
     */
    private lateinit var codeRequestTimer: SmsCodeRequestTimer

    private lateinit var binder: ViewValidatorBinder
    private lateinit var binding: AddNewPhoneDialogFragmentBinding
    private lateinit var handler: Handler
    /**
     * Set only by newInstance, so it may be uninitialized when read.
     */
    internal lateinit var callback: OnNewPhoneConfirmedListener

    private lateinit var smsCodeShouldBeFilledValidator: Validator<CharSequence>
    private lateinit var smsCodeShouldBeValidValidator: Validator<CharSequence>

    private fun bindValidators() {
        // replay(1).autoConnect() lets both validators of a field share one subscription to the
        // text, and a later subscriber still receives the latest text.
        val phone = binding.newPrimaryPhoneNumber.textChanges().replay(1).autoConnect()
        val smsCode = binding.smsCodeEdit.textChanges().replay(1).autoConnect()

        val phoneFilledValidator = binder
            .failIf(phone,
                ::isPhoneNumberBlank,
                R.string.generic_field_is_required
            )

        // The format check only fails once the phone field is filled
        val phoneValidFormatValidator = binder
            .failIf(phone,
                { phoneNumber: CharSequence -> phoneFilledValidator.isInvalidPhoneNumber(phoneNumber) },
                R.string.wrong_phone_format
            )


        smsCodeShouldBeFilledValidator = binder
            .failIf(smsCode,
                ::isSmsCodeBlank,
                R.string.generic_field_is_required
            )


        smsCodeShouldBeValidValidator = binder
            .failIf(smsCode,
                ::isSmsCodeNotFourDigits,
                R.string.pin_code_should_be_proper_format_validation_error
            )


        // Both phone checks write into the same error view, and both SMS checks share the SMS
        // error view.
        binder.addValidator(phoneFilledValidator, binding.newPhoneValidator)
        binder.addValidator(phoneValidFormatValidator, binding.newPhoneValidator)

        binder.addValidator(smsCodeShouldBeFilledValidator, binding.smsCodeValidator)
        binder.addValidator(smsCodeShouldBeValidValidator, binding.smsCodeValidator)

        // No messages show until a validate or confirm event enables validation, and the SMS
        // checks stay off during the phone step.
        binder.enableValidation(false)
        handleSmsCodeValidator(false)
        binder.bind()
    }

    /**
     * Toggles only the two SMS checks; the phone checks are left as they are.
     */
    private fun handleSmsCodeValidator(isEnabled: Boolean) {
        binder.setEnabledValidator(smsCodeShouldBeFilledValidator, isEnabled)
        binder.setEnabledValidator(smsCodeShouldBeValidValidator, isEnabled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binder = ViewValidatorBinder(requireContext())
        // Created in onCreate on the main thread, so it posts to the main looper; it is only
        // passed to KeyboardUtils to show the keyboard.
        handler = Handler()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        binding = AddNewPhoneDialogFragmentBinding.inflate(inflater)

        val alertDialogBuilder = AlertDialog.Builder(requireContext(), R.style.TorvovioAlertDialogTheme)

        alertDialogBuilder
            .setView(binding.root)
            .create()

        alertDialogBuilder.setTitle(R.string.add_phone_title)
        alertDialogBuilder.setCancelable(false)

        // The mask is attached before bindValidators subscribes to the phone field's text.
        PhoneUtils.addPhoneMask(binding.newPrimaryPhoneNumber)

        bindValidators()

        return alertDialogBuilder.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        binding.resendCodeButton.text = HtmlCompat.fromHtml(getString(R.string.request_code_again))
        codeRequestTimer = SmsCodeRequestTimer(binding.resendCodeButton, binding.smsCodeEdit)

        // Local copy read inside the observer lambda.
        val binder = binder

        viewModel.addNewPhoneEvent.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is AddNewPhoneViewModel.AddNewPhoneEvent.PhoneError -> {
                    binding.newPhoneValidator.text = event.message
                    binding.newPhoneValidator.visibility = View.VISIBLE
                }
                is AddNewPhoneViewModel.AddNewPhoneEvent.SmsCodeError -> {
                    binding.smsCodeValidator.text = event.message
                    binding.smsCodeValidator.visibility = View.VISIBLE
                }
                // dismissAllowingStateLoss closes the dialog even after its state has been saved,
                // where dismiss would throw.
                AddNewPhoneViewModel.AddNewPhoneEvent.DismissDialog -> dismissAllowingStateLoss()
                AddNewPhoneViewModel.AddNewPhoneEvent.ValidatePhoneNumber -> {
                    binder.enableValidation(true)
                    // Keeping the SMS checks off lets an empty code field pass while the user is
                    // still only requesting a code.
                    handleSmsCodeValidator(false)

                    // A non-null result means an enabled check fails, so no code is requested and
                    // the timer does not start.
                    val errorValidator = binder.firstFailedValidator()
                    if (errorValidator != null) return@EventObserver

                    viewModel.requestNewPhoneCode()
                    codeRequestTimer.startTimer()
                    KeyboardUtils.showKeyboard(handler, binding.smsCodeEdit)
                }
                AddNewPhoneViewModel.AddNewPhoneEvent.ConfirmPhoneNumber -> {
                    binder.enableValidation(true)
                    // The confirm step enables all four checks, so a phone number edited after the
                    // code request is checked again.
                    handleSmsCodeValidator(true)

                    val errorValidator = binder.firstFailedValidator()
                    if (errorValidator != null) return@EventObserver

                    viewModel.confirmPhone()
                }
                AddNewPhoneViewModel.AddNewPhoneEvent.Success -> {
                    // Calls the listener first, then dismisses the dialog.
                    if (::callback.isInitialized) callback.onNewPhoneConfirmed()
                    dismissAllowingStateLoss()
                }
            }
        })

        return binding.root
    }

    /**
     * As a fun interface, a caller can pass a lambda to newInstance.
     */
    @Suppress("unused")
    fun interface OnNewPhoneConfirmedListener {
        fun onNewPhoneConfirmed()
    }


    override fun onDestroyView() {
        // Stops the timer before the views it holds are destroyed.
        codeRequestTimer.unsubscribeTimer()
        super.onDestroyView()
    }

    companion object {

        /**
         * callback is a lateinit set only here. A dialog the system recreates has none, so its
         * Success only closes it.
         */
        @JvmStatic
        fun newInstance(listener: OnNewPhoneConfirmedListener): AddNewPhoneDialogFragment =
            AddNewPhoneDialogFragment().apply {
                this.callback = listener
            }

        private fun isPhoneNumberBlank(phoneNumber: CharSequence): Boolean {
            return StringUtils.isBlank(phoneNumber)
        }

        /**
         * The receiver is the required-field validator, so a blank number is reported only by the
         * required check and never as a wrong format.
         */
        private fun Validator<CharSequence>.isInvalidPhoneNumber(phoneNumber: CharSequence): Boolean {
            return this.isValid(phoneNumber) && !FormUtils.validPhoneField(phoneNumber)
        }

        private fun isSmsCodeBlank(smsCode: CharSequence): Boolean = StringUtils.isBlank(smsCode)

        /**
         * Only the length is compared: "123" and "12345" fail, and any four characters pass.
         */
        private fun isSmsCodeNotFourDigits(smsCode: CharSequence): Boolean =
            smsCode.length != 4
    }
}
