/*
 * Dialog that shows an optional title and an HTML-formatted message with an OK button, built as an
 * AlertDialog around the hint_popup_window layout. The newInstance factories store the title and
 * text as fragment arguments, which onCreateDialog reads back through getTitle and getText.
 * ButterKnife binds the views when the dialog is created, and they are unbound in onDestroyView.
 */
package ru.torvovio.app.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.compat.HtmlCompat;

public class HintDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_TEXT = "ARG_TEXT";

    @BindView(R.id.hint_title)
    public TextView titleView;

    @BindView(R.id.hint_text)
    public TextView textView;


    private Unbinder unbinder;

    @NonNull
    private String getText() {
        // Falls back to an empty string when there are no arguments or the text is missing or
        // stored as null, so the HTML conversion never receives null.
        return getArguments() != null ? getArguments().getString(ARG_TEXT, "") : "";
    }

    @Nullable
    private String getTitle() {
        // Null means no title; onCreateDialog hides the title view for both null and empty titles.
        return getArguments() != null ? getArguments().getString(ARG_TITLE, null) : null;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent, since the view is handed to the builder rather than
        // attached to a parent here.
        View view = getActivity().getLayoutInflater().inflate(R.layout.hint_popup_window, null);
        builder.setView(view);
        // Binding has to come before the title and text setup below, which uses the bound views;
        // the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        if (TextUtils.isEmpty(getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getTitle());
        }

        textView.setText(HtmlCompat.fromHtml(getText()));

        AlertDialog dialog = builder.create();
        return dialog;
    }

    @OnClick(R.id.message_dialog_ok)
    public void onButtonClick() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is assigned only in onCreateDialog, so this call depends on the dialog
        // having been created.
        unbinder.unbind();
    }

    public static HintDialogFragment newInstance(@Nullable String text) {
        HintDialogFragment fragment = new HintDialogFragment();

        Bundle args = new Bundle();
        // A null text is stored as is, and getText then returns an empty string; no title is
        // stored, so the title view stays hidden.
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);

        return fragment;
    }

    public static HintDialogFragment newInstance(@NonNull Context context, @StringRes int stringResId) {
        HintDialogFragment fragment = new HintDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TEXT, context.getString(stringResId));
        fragment.setArguments(args);

        return fragment;
    }

    public static HintDialogFragment newInstance(@NonNull Context context, @StringRes int titleResId, @StringRes int textResId) {
        HintDialogFragment fragment = new HintDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, context.getString(titleResId));
        args.putString(ARG_TEXT, context.getString(textResId));
        fragment.setArguments(args);

        return fragment;
    }

    public static HintDialogFragment newInstance(@Nullable String title, @NonNull String text) {
        HintDialogFragment fragment = new HintDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);

        return fragment;
    }

}
