/*
 * Dialog that asks for a phone number in a masked input field and reports it to its parent.
 * Factory methods put texts and cancelability into the arguments bundle; onCreateView fills the
 * title and message, masks the field and wires the buttons, and onViewCreated focuses the field.
 * OK runs validate, which only compares lengths, and on success passes the entered text with the
 * dialog's tag to getParent()'s Listener and dismisses; on failure a toast is shown and the dialog
 * stays open. The negative button dismisses and then reports cancellation.
 */
package ru.torvovio.app.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.torvovio.app.R;
import ru.torvovio.app.ValidationException;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

import timber.log.Timber;

public class PhoneInputDialogFragment extends BaseDialogFragment
{
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_MESSAGE = "ARG_MESSAGE";
    public static final String ARG_CANCELABLE = "ARG_CANCELABLE";
    public static final String ARG_OK_BTN_TEXT = "ARG_OK_BTN_TEXT";
    public static final String ARG_NEGATIVE_BTN_TEXT = "ARG_NEGATIVE_BTN_TEXT";

    /**
     * Set in onCreateView and read by validate, the OK handler and onViewCreated, so none of them
     * may run before the view is created.
     */
    private EditText phoneInput;

    public static PhoneInputDialogFragment newInstance(String title,
                                                       String message,
                                                       String okBtnText,
                                                       String negativeBtnText,
                                                       Boolean cancelable)
    {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_OK_BTN_TEXT, okBtnText);
        args.putString(ARG_NEGATIVE_BTN_TEXT, negativeBtnText);
        if (cancelable != null) args.putBoolean(ARG_CANCELABLE, cancelable);

        PhoneInputDialogFragment fragment = new PhoneInputDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Formats the typed text and the sample number the same way and compares only the resulting
     * lengths, so any input that formats to the sample's length passes whatever its digits; a
     * mismatch shows a toast and throws.
     */
    private void validate() throws ValidationException
    {
        int mlength = StringUtils.formatPhoneForApi(phoneInput.getText().toString()).length();
        int flength = StringUtils.formatPhoneForApi("+79001234567").length();

        if (mlength != flength)
        {
            toast(R.string.please_input_valid_phone_number);
            throw new ValidationException("phone input not valid");
        }
    }

    /**
     * No button texts: OK keeps its layout label, the negative button is hidden, and the dialog is
     * cancelable.
     */
    public static PhoneInputDialogFragment newInstance(String title, String message)
    {
        return newInstance(title, message, null, null, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TorvovioDialogTheme);
        // Relies on arguments set by newInstance; without the key the dialog is not cancelable.
        setCancelable(getArguments().getBoolean(ARG_CANCELABLE, false));
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.phone_input_dialog, container, false);

        String title = getArguments().getString(ARG_TITLE);
        String message = getArguments().getString(ARG_MESSAGE);
        String okBtnText = getArguments().getString(ARG_OK_BTN_TEXT);
        String negativeBtnText = getArguments().getString(ARG_NEGATIVE_BTN_TEXT);

        TextView titleTxt = view.findViewById(R.id.dialog_title);
        TextView messageTxt = view.findViewById(R.id.dialog_message);

        titleTxt.setText(title);
        messageTxt.setText(message);

        PhoneUtils.addPhoneMask(phoneInput = view.findViewById(R.id.phone_input));

        Button okBtn = view.findViewById(R.id.message_dialog_ok);
        // The OK button is always visible; null text only keeps the label from the layout.
        if (okBtnText != null) okBtn.setText(okBtnText);
        okBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Object parent = getParent();

                // Without a Listener parent the click does nothing and the dialog stays open.
                if (parent instanceof PhoneInputDialogFragment.Listener)
                {
                    try
                    {
                        validate();

                        // Sends the text as it stands in the field, not the form used by validate.
                        String phone = phoneInput.getText().toString();
                        ((Listener) parent).onPhoneInputFinished(getTag(), phone);
                        dismiss();
                    }
                    catch (ValidationException exc)
                    {
                        // A failed check is logged and the dialog stays open for correction; the
                        // toast was already shown by validate.
                        Timber.e(exc, exc.getMessage());
                    }
                }
            }
        });

        Button negativeBtn = view.findViewById(R.id.message_dialog_neg_btn);
        negativeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Unlike OK, this dismisses before notifying and closes even without a Listener
                // parent.
                dismiss();
                Object parent = getParent();

                if (parent instanceof Listener)
                {
                    ((Listener) parent).onPhoneInputCanceled(getTag());
                }
            }
        });

        if (negativeBtnText != null)
        {
            negativeBtn.setVisibility(View.VISIBLE);
            negativeBtn.setText(negativeBtnText);
        }
        else negativeBtn.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        phoneInput.requestFocus();
        phoneInput.requestFocusFromTouch();
    }

    public interface Listener
    {
        void onPhoneInputFinished(String dialogTag, String phone);

        void onPhoneInputCanceled(String dialogTag);
    }

}
