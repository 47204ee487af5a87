/*
 * Configurable message dialog with an optional title and up to two buttons, all set through
 * factory methods that store the texts and flags in the arguments bundle. onCreate applies the
 * dialog theme and cancelability. onCreateView picks a regular or stacked-buttons layout, shows
 * only buttons whose text is non-null and wires them through MessageDialogClickListener with index
 * 0 for OK and 1 for negative. A click dismisses the dialog and, if getParent() implements
 * Listener, reports the choice with the dialog's tag; show commits its own transaction with state
 * loss allowed.
 */
package ru.torvovio.app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.torvovio.app.R;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

import timber.log.Timber;

public class MessageDialogFragment extends BaseDialogFragment
{
    /**
     * Argument keys; ARG_CANCELABLE and ARG_STACKED_BUTTONS default to false when absent.
     */
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_MESSAGE = "ARG_MESSAGE";
    public static final String ARG_CANCELABLE = "ARG_CANCELABLE";
    public static final String ARG_STACKED_BUTTONS = "ARG_STACKED_BUTTONS";
    public static final String ARG_OK_BTN_TEXT = "ARG_OK_BTN_TEXT";
    public static final String ARG_NEGATIVE_BTN_TEXT = "ARG_NEGATIVE_BTN_TEXT";

    /**
     * Dismisses first, then notifies; when the parent is not a Listener the click just closes the
     * dialog.
     */
    private void onOkClick(View view)
    {
        dismiss();
        Object parent = getParent();

        if (parent instanceof MessageDialogFragment.Listener)
        {
            ((Listener) parent).onMessageDialogOk(getTag());
        }
    }

    private void onNegativeClick(View view)
    {
        dismiss();
        Object parent = getParent();

        if (parent instanceof MessageDialogFragment.Listener)
        {
            ((Listener) parent).onMessageDialogNegative(getTag());
        }
    }

    /**
     * A null cancelable leaves the key out, so onCreate falls back to false; stacked buttons are
     * never set here, so the regular layout is used.
     */
    public static MessageDialogFragment newInstance(String title, String message, String okBtnText, String negativeBtnText, Boolean cancelable)
    {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_OK_BTN_TEXT, okBtnText);
        args.putString(ARG_NEGATIVE_BTN_TEXT, negativeBtnText);
        if (cancelable != null) args.putBoolean(ARG_CANCELABLE, cancelable);

        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TorvovioDialogTheme);
        // Missing arguments also make the dialog non-cancelable.
        setCancelable(getArguments() != null && getArguments().getBoolean(ARG_CANCELABLE, false));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The stacked flag is only set by the six-argument newInstance; every other factory path
        // gets the regular layout.
        boolean stackedButtons =
                getArguments() != null && getArguments().getBoolean(ARG_STACKED_BUTTONS, false);


        int mainLayout = stackedButtons ? R.layout.message_dialog_with_stacked_buttons
                                        : R.layout.message_dialog;

        View view = inflater.inflate(mainLayout, container, false);

        String title = getArguments().getString(ARG_TITLE);
        String message = getArguments().getString(ARG_MESSAGE);
        String okBtnText = getArguments().getString(ARG_OK_BTN_TEXT);
        String negativeBtnText = getArguments().getString(ARG_NEGATIVE_BTN_TEXT);

        TextView titleTxt = view.findViewById(R.id.dialog_title);
        TextView messageTxt = view.findViewById(R.id.dialog_message);

        // INVISIBLE rather than GONE, so the title row keeps its space when empty.
        if (TextUtils.isEmpty(title)) titleTxt.setVisibility(View.INVISIBLE);
        else
        {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }

        messageTxt.setText(message);

        Button okBtn = view.findViewById(R.id.message_dialog_ok);
        // Only null hides a button; an empty string still shows one with no label.
        if (okBtnText != null)
        {
            okBtn.setVisibility(View.VISIBLE);
            okBtn.setText(okBtnText);
        }
        else okBtn.setVisibility(View.GONE);

        okBtn.setOnClickListener(new MessageDialogClickListener(this, 0));

        Button negativeBtn = view.findViewById(R.id.message_dialog_neg_btn);
        negativeBtn.setOnClickListener(new MessageDialogClickListener(this, 1));

        if (negativeBtnText != null)
        {
            negativeBtn.setVisibility(View.VISIBLE);
            negativeBtn.setText(negativeBtnText);
        }
        else negativeBtn.setVisibility(View.GONE);

        return view;
    }

    /**
     * Commits with state loss allowed so the dialog can be shown even after the host saved its
     * state; a dialog added that way may not be restored, and an IllegalStateException from the
     * manager is only logged.
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag)
    {
        try
        {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
        catch (IllegalStateException exc)
        {
            Timber.e(exc);
        }
    }

    public static MessageDialogFragment newInstance(String title,
                                                    String message,
                                                    String okBtnText,
                                                    String negativeBtnText,
                                                    boolean stackedButtons,
                                                    Boolean cancelable)
    {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_OK_BTN_TEXT, okBtnText);
        args.putString(ARG_NEGATIVE_BTN_TEXT, negativeBtnText);
        args.putBoolean(ARG_STACKED_BUTTONS, stackedButtons);

        if (cancelable != null)
        {
            args.putBoolean(ARG_CANCELABLE, cancelable);
        }

        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Resolves every resource id with getString, so each must be valid and this overload always
     * shows both buttons.
     */
    public static MessageDialogFragment newInstance(@NonNull Context c,
                                                    @StringRes int title,
                                                    @StringRes int message,
                                                    @StringRes int okBtn,
                                                    @StringRes int negBtn,
                                                    Boolean cancelable)
    {
        return newInstance(c.getString(title),
                           c.getString(message),
                           c.getString(okBtn),
                           c.getString(negBtn),
                           cancelable);
    }

    public static MessageDialogFragment newInstance(String title, String message)
    {
        return newInstance(title, message, true);
    }

    /**
     * Passes no button text, so both buttons are hidden; with cancelable false such a dialog can
     * only be closed from code.
     */
    public static MessageDialogFragment newInstance(String title, String message, boolean cancelable)
    {
        return newInstance(title, message, null, null, cancelable);
    }

    // Entry points for the shared click listener.
    public static void performOkClick(MessageDialogFragment fragment, View view)
    {
        fragment.onOkClick(view);
    }

    public static void performNegativeClick(MessageDialogFragment fragment, View view)
    {
        fragment.onNegativeClick(view);
    }

    /**
     * Each callback gets the dialog's tag, so one parent can tell several dialogs apart.
     */
    public interface Listener
    {
        void onMessageDialogOk(String tag);

        void onMessageDialogNegative(String tag);
    }
}
