/*
 * Shows a non-cancelable dialog from the works_in_process_dialog layout whose one button notifies
 * the host activity through Listener and then closes the dialog.
 */
package ru.torvovio.app.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import ru.torvovio.app.R;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class WorksInProcessDialogFragment extends BaseDialogFragment {

    public static WorksInProcessDialogFragment newInstance() {
        return new WorksInProcessDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be applied before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
        // Back presses and outside touches no longer dismiss it, leaving the button as the way
        // out.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.works_in_process_dialog, container, false);
        Button goToOrder = (Button) view.findViewById(R.id.go_to_order);
        // The host must implement Listener or the click throws ClassCastException; the tag tells
        // the host which dialog fired.
        goToOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Listener) getActivity()).onWorksInProcess(getTag());
                // Runs only after the host callback returns.
                dismiss();
            }
        });

        return view;
    }

    public interface Listener {
        void onWorksInProcess(String tag);
    }
}
