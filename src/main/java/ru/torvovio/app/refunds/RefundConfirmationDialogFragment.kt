/*
 * Shows a refund confirmation dialog that lets the user confirm only after ticking a checkbox.
 * onCreateView builds the view binding and feeds the checkbox's checked stream into a
 * ViewValidatorBinder, with validation display left off. It then hooks both buttons to the
 * companion click handlers. The confirm handler either scrolls to the first failing validator and
 * stops, or logs analytics, notifies the parent and dismisses. Both handlers read the binder and
 * handler fields set in onCreateView, and they cast the parent to Listener, which throws if the
 * parent does not implement it.
 */
package ru.torvovio.app.refunds

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding3.widget.checkedChanges
import io.reactivex.Observable
import ru.torvovio.app.R
import ru.torvovio.app.Validator
import ru.torvovio.app.ViewValidatorBinder
import ru.torvovio.app.analytics.Analytics
import ru.torvovio.app.databinding.RefundConfirmDialogBinding
import ru.torvovio.app.view.base.dialog.BaseDialogFragment

/**
 * Диалог с подтверждением формы возврата средств.
 */
class RefundConfirmationDialogFragment : BaseDialogFragment() {

    /**
     * Implemented by the parent; each callback receives this dialog's tag, which may be null.
     */
    interface Listener {

        /** Был нажат "Отменить" */
        fun onRefundConfirmationCanceled(tag: String?)

        /** Был нажат "Ок" */
        fun onRefundConfirmationConfirmed(tag: String?)
    }

    private lateinit var binder: ViewValidatorBinder
    private lateinit var handler: Handler

    /**
     * Reads the flag stored by newInstance and falls back to true when the arguments or the key
     * are missing.
     */
    private val isCallAvailable: Boolean
        get() = arguments?.getBoolean(ARG_CALL_AVAILABLE, true) ?: true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflater.inflate(R.layout.refund_confirm_dialog, container, false)
        val binding: RefundConfirmDialogBinding =
            RefundConfirmDialogBinding.inflate(LayoutInflater.from(context))

        // Kept in a field because the confirm handler passes it to binder.scrollTo.
        handler = Handler()
        binder = ViewValidatorBinder(requireContext())

        // replay(1) with autoConnect shares one subscription to the checkbox and hands the latest
        // checked state to every later subscriber.
        val checkboxChecks: Observable<Boolean> =
            binding.confirmCheckBox.checkedChanges().replay(1).autoConnect()

        binder.addValidator(
            binder.validIf(checkboxChecks, { checked -> checked }, R.string.refund_confirm_needed),
            binding.refundConfirmedValidator
        )

        // Errors stay hidden at first; the confirm handler turns validation on, so a failed rule
        // shows only after the first confirm attempt.
        binder.enableValidation(false)
        binder.bind()

        binding.cancelRefundButton
            .setOnClickListener { cancelRefundClicked(this, it) }
        binding.requestRefundButton
            .setOnClickListener { requestRefundClicked(this, binding, it) }

        // The !! throws if the dialog was created without arguments; newInstance always sets them.
        val name = arguments!!.getString(ORDER_NAME)
        val orderName = String.format(getString(R.string.refund_order_name), name)
        binding.orderName = orderName

        return binding.root
    }

    private fun logRefundRequest() {
        Analytics.logRefundRequest(requireContext())
    }

    companion object {
        private const val ORDER_NAME = "ORDER_NAME"
        private const val ARG_CALL_AVAILABLE = "ARG_CALL_AVAILABLE"

        @JvmStatic
        fun newInstance(isCallAvailable: Boolean, orderName: String): RefundConfirmationDialogFragment {
            val fragment = RefundConfirmationDialogFragment()
            val args = Bundle()
            args.putBoolean(ARG_CALL_AVAILABLE, isCallAvailable)
            args.putString(ORDER_NAME, orderName)
            fragment.arguments = args
            return fragment
        }

        /** Нажат "Отменить" */
        @JvmStatic
        fun cancelRefundClicked(
            any: RefundConfirmationDialogFragment,
            vBox: View
        ) {
            (any.parent as Listener)
                .onRefundConfirmationCanceled(any.tag)
            // The parent is notified before dismissal, so it still sees this dialog's tag.
            any.dismiss()
        }

        /** Нажат "Оформить возврат" */
        @JvmStatic
        fun requestRefundClicked(
            dialogFragment: RefundConfirmationDialogFragment,
            layoutBinding: RefundConfirmDialogBinding,
            v: View
        ) {
            dialogFragment.binder.enableValidation(true)
            val failedValidator: Validator<*>? = dialogFragment.binder.firstFailedValidator()
            // On a failed validator the method returns here, so no analytics event, no confirm
            // callback and no dismissal happen.
            failedValidator?.run {
                // Прокручиваем к первому непрошедшему проверку полю
                dialogFragment.binder.scrollTo(
                    this,
                    layoutBinding.scrollview,
                    dialogFragment.handler,
                    R.id.scrollview
                )
                return
            }

            // Reached only when no validator fails, that is, once the checkbox is ticked.
            dialogFragment.logRefundRequest()
            (dialogFragment.parent as Listener)
                .onRefundConfirmationConfirmed(dialogFragment.tag)
            dialogFragment.dismiss()
        }

    }
}
