/*
 * Confirmation dialog for deleting a filter. Its layout has a No and a Yes button, each given a
 * FilterEditorDeleteClickListener with its own index, 0 for No and 1 for Yes. No only dismisses.
 * Yes reports onDeleteFilterAccepted to the host activity and leaves the dialog open, so the
 * activity decides when it closes.
 */
package ru.torvovio.app.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.torvovio.app.R;

public class FilterEditorDeleteDialogFragment extends DialogFragment {
    private static final String TAG = "FilterDeleteDialogFrag";

    private void dismissWithoutDeleting(View view) {
        dismiss();
    }

    /**
     * Does not dismiss. The host activity must implement Listener, or the cast throws
     * ClassCastException.
     */
    private void acceptDelete(View view) {
        ((Listener) getActivity()).onDeleteFilterAccepted();
    }

    public static FilterEditorDeleteDialogFragment newInstance() {
        return new FilterEditorDeleteDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_delete_dialog, container, false);
        // Both buttons must exist in the layout, or setOnClickListener below throws
        // NullPointerException.
        Button noDontDelete = (Button) view.findViewById(R.id.no_dont_delete);
        Button yesDelete = (Button) view.findViewById(R.id.yes_delete);
        noDontDelete.setOnClickListener(new FilterEditorDeleteClickListener(this, 0));
        yesDelete.setOnClickListener(new FilterEditorDeleteClickListener(this, 1));
        return view;
    }

    /**
     * Adds nothing to super, since the dialog holds no state of its own.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static void onYesDeleteClick(FilterEditorDeleteDialogFragment fragment, View view) {
        fragment.acceptDelete(view);
    }

    public static void onNoDeleteClick(FilterEditorDeleteDialogFragment fragment, View view) {
        fragment.dismissWithoutDeleting(view);
    }

    public interface Listener {
        void onDeleteFilterAccepted();
    }
}
