/*
 * Confirms the removal of one AttachItem. newInstance keeps the item on the fragment, and
 * onCreateView wires the two buttons to AttachFileDeleteClickListener with kinds 0 and 1.
 * confirmDelete passes the fragment's tag and the item to the host activity, then dismisses the
 * dialog; cancelDelete only dismisses it.
 */
package ru.torvovio.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.torvovio.app.database.AttachItem;

/**
 * Asks before an attached picture is removed. The host activity implements Listener.
 */
public class AttachFileDeleteDialogFragment extends DialogFragment {

    public interface Listener {
        void onDeleteAccepted(String ftag, AttachItem attachItem);
    }

    /**
     * The item is held only in this field and not in the arguments Bundle, so it is null after the
     * system recreates the fragment.
     */
    private AttachItem attachItem;

    public static AttachFileDeleteDialogFragment newInstance(AttachItem attachItem) {
        AttachFileDeleteDialogFragment fragment = new AttachFileDeleteDialogFragment();
        fragment.attachItem = attachItem;
        return fragment;
    }

    public static void cancelDelete(AttachFileDeleteDialogFragment fragment, View view) {
        fragment.dismiss();
    }

    public static void confirmDelete(AttachFileDeleteDialogFragment fragment, View view) {
        // The callback runs only when the host implements Listener and the item is present; in
        // every case the dialog then closes.
        if (fragment.getActivity() instanceof Listener && fragment.attachItem != null) {
            ((Listener) fragment.getActivity()).onDeleteAccepted(fragment.getTag(), fragment.attachItem);
        }
        fragment.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, or the theme does not
        // apply.
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
        if (attachItem == null) {
            // Recreated by the system without the item: nothing to delete.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attach_file_delete_dialog, container, false);
        view.findViewById(R.id.no_dont_delete).setOnClickListener(new AttachFileDeleteClickListener(this, 0));
        view.findViewById(R.id.yes_delete).setOnClickListener(new AttachFileDeleteClickListener(this, 1));
        return view;
    }
}
