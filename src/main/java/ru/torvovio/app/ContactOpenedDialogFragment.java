/*
 * Shows a dialog, styled with the app's dialog theme, whose layout holds a save button. Tapping
 * that button only dismisses the dialog. The static onSaveClick helper lets outside code trigger
 * the same dismissal on a given instance.
 */
package ru.torvovio.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class ContactOpenedDialogFragment extends BaseDialogFragment {
    public static ContactOpenedDialogFragment newInstance() {
        return new ContactOpenedDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for the theme to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TorvovioDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_opened_dialog, container, false);
        Button saveBtn = view.findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(v -> onSaveClick(v));
        return view;
    }

    public interface Listener {
        void onContactOpened(String contractNumber);
    }

    private void onSaveClick(View view) {
        dismiss();
    }

    /**
     * Forwards to the private handler so that code outside the class can run it on a given
     * fragment.
     */
    public static void onSaveClick(ContactOpenedDialogFragment fragment, View view) {
        fragment.onSaveClick(view);
    }
}
