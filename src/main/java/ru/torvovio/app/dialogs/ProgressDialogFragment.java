/*
 * Shows a dialog that cannot be cancelled, holding a progress layout with a title. newInstance
 * stores the title in the arguments, and onCreateView reads it back into the layout, so instances
 * should come from newInstance.
 */
package ru.torvovio.app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import common.os.bundle.helpers.BundleHelper;

import ru.torvovio.app.R;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class ProgressDialogFragment extends BaseDialogFragment {
    /**
     * Key that newInstance writes the title under and onCreateView reads it from.
     */
    public static final String ARG_TITLE = "ARG_TITLE";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
        // Back presses and outside touches do not dismiss the dialog, so code must dismiss it.
        setCancelable(false);
    }

    /**
     * @param manager - used FragmentManager
     * @param tag - tag for searching
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Unlike commit, this does not throw after the host's state is saved, but the dialog may
        // then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public static ProgressDialogFragment newInstance(String title){
        Bundle args = BundleHelper.bundleWithString(ARG_TITLE, title);
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.progress_dialog, container, false);
        // Needs the arguments set by newInstance, since getArguments() is null otherwise.
        String title = getArguments().getString(ARG_TITLE);
        TextView titleTextView = view.findViewById(R.id.dialog_title);
        titleTextView.setText(title);
        return view;
    }
}
