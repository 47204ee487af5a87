/*
 * Shows a modal phone-number picker in which each contact value becomes a radio button, the first
 * preselected, and OK reports the chosen raw number through OnPhoneCheckListener. newInstance puts
 * the numbers and an add-phone-button flag into the arguments and attaches the listeners directly
 * to the fragment. onCreateDialog inflates the binding, and onCreateView, which the DialogFragment
 * lifecycle calls afterwards, fills it from the arguments and wires the buttons. Both buttons
 * close the dialog; the add-phone button hands off to OnAddNewPhoneListener instead of reporting a
 * number.
 */
package ru.torvovio.app.order.fastcall

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import ru.torvovio.app.R
import ru.torvovio.app.database.ContactItem
import ru.torvovio.app.databinding.PhoneListDialogFragmentBinding
import ru.torvovio.app.utils.PhoneUtils
import ru.torvovio.app.utils.ViewUtils

import timber.log.Timber

private const val ARG_PHONES = "ARG_PHONES"

private const val ARG_SHOW_ADD_NEW_PHONE_BUTTON = "ARG_SHOW_ADD_NEW_PHONE_BUTTON"

class PhoneListDialogFragment : DialogFragment() {

    private lateinit var binding: PhoneListDialogFragmentBinding
    /**
     * Stays null with the single-listener newInstance, so an add-phone click then only dismisses.
     */
    private var addNewPhoneCallback: OnAddNewPhoneListener? = null

    /**
     * Must be set, by newInstance or setOnPhoneCheckListener, before OK is pressed with a number
     * selected, or reading it throws.
     */
    internal lateinit var callback: OnPhoneCheckListener
    /**
     * Raw, unformatted number of the checked button; it stays null when the list is empty.
     */
    var selectedPhone: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = PhoneListDialogFragmentBinding
            .inflate(LayoutInflater.from(context))

        val builder = AlertDialog.Builder(requireContext(), R.style.TorvovioAlertDialogTheme)
        builder.setView(binding.root)
            .create()
        builder.setTitle(R.string.choose_phone_number)
        builder.setMessage(R.string.fast_call_dialog_message)
        builder.setCancelable(false)

        return builder.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Null when arguments are missing; then no buttons are built and the add-phone button
        // stays hidden.
        val phones = arguments?.getCharSequenceArrayList(ARG_PHONES)
        val showAddPhoneButton = arguments?.getBoolean(ARG_SHOW_ADD_NEW_PHONE_BUTTON) ?: false
        binding.addPhoneButton.isVisible = showAddPhoneButton

        phones?.let {
            var isFirstButton = true

            it.forEach { phone ->
                val phoneRadioButton = AppCompatRadioButton(requireContext())
                val formattedPhone = PhoneUtils.formatWithMask(PhoneUtils.formatWithPlus(phone.toString()))

                phoneRadioButton.apply {
                    text = formattedPhone
                    // Keeps the raw value so the checked-change listener can return it without
                    // undoing the display mask.
                    tag = phone
                    id = ViewUtils.generateViewId()
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                // Preselects the first number so OK returns one even if the user never taps; with
                // two contacts, selectedPhone holds the first until the second is checked.
                if (isFirstButton) {
                    phoneRadioButton.isChecked = true
                    selectedPhone = phone.toString()
                    isFirstButton = false
                }

                binding.phonesRadioGroup.addView(phoneRadioButton)
                Timber.d("phoneRadioButton added: $formattedPhone")
            }

            binding.phonesRadioGroup.apply {
                // Attached after the loop, so it tracks only later changes; the tag holds an
                // element of the String list put in by newInstance, so the cast to String holds.
                setOnCheckedChangeListener { _, checkedId ->
                    selectedPhone =
                        binding.phonesRadioGroup.findViewById<RadioButton>(checkedId)!!.tag as String
                }
            }
        }

        // Both branches use dismissAllowingStateLoss, so closing works even after the host's state
        // has been saved.
        binding.okButton.setOnClickListener {
            val phone = selectedPhone
            // Nothing selected, as with an empty list, means the dialog closes without calling the
            // listener.
            if (phone.isNullOrEmpty()) {
                dismissAllowingStateLoss()
            } else {
                callback.onPhoneChecked(phone)
                dismissAllowingStateLoss()
            }
        }

        binding.addPhoneButton.setOnClickListener {
            addNewPhoneCallback?.onAddNewPhone()
            dismissAllowingStateLoss()
        }

        return binding.root
    }

    fun setOnAddNewPhoneListener(callback: OnAddNewPhoneListener) {
        this.addNewPhoneCallback = callback
    }

    fun setOnPhoneCheckListener(callback: OnPhoneCheckListener) {
        this.callback = callback
    }

    interface OnPhoneCheckListener {
        fun onPhoneChecked(phone: String)
    }

    interface OnAddNewPhoneListener {
        fun onAddNewPhone()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            contacts: List<ContactItem>,
            onPhoneCheckListener: OnPhoneCheckListener
        ): PhoneListDialogFragment {
            val fragment = PhoneListDialogFragment()
            fragment.arguments = Bundle().apply {
                putStringArrayList(ARG_PHONES, ArrayList(contacts.map { it.value }))
                putBoolean(ARG_SHOW_ADD_NEW_PHONE_BUTTON, false)
            }
            // Listeners are plain fields, not arguments, so they are not stored in the Bundle.
            fragment.callback = onPhoneCheckListener

            return fragment
        }

        /**
         * Same as the first factory, but shows the add-phone button and attaches its listener.
         */
        @JvmStatic
        fun newInstance(
            contacts: List<ContactItem>,
            onPhoneCheckListener: OnPhoneCheckListener,
            onAddNewPhoneListener: OnAddNewPhoneListener
        ): PhoneListDialogFragment {
            val fragment = PhoneListDialogFragment()
            fragment.arguments = Bundle().apply {
                putStringArrayList(ARG_PHONES, ArrayList(contacts.map { it.value }))
                putBoolean(ARG_SHOW_ADD_NEW_PHONE_BUTTON, true)
            }
            fragment.callback = onPhoneCheckListener
            fragment.addNewPhoneCallback = onAddNewPhoneListener

            return fragment
        }
    }
}
