/*
 * Shows a non-cancelable dialog for the canceled-work notice. Its single button reports to the
 * host activity through Listener, passing this fragment's tag, and then dismisses the dialog. The
 * host activity must implement Listener.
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

public class WorkCanceledDialogFragment extends BaseDialogFragment {

    /**
     * fTag is the tag the dialog was shown with, which lets a host that shows several dialogs tell
     * them apart.
     */
    public interface Listener {
        void onWorkCanceledOk(String fTag);
    }

    public WorkCanceledDialogFragment() {
        // Required empty public constructor
    }

    public static WorkCanceledDialogFragment newInstance() {
        return new WorkCanceledDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
        // Back and outside taps are ignored, so only the button closes the dialog.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View dialogView = inflater.inflate(R.layout.work_canceled_dialog, container, false);
        Button closeButton = dialogView.findViewById(R.id.go_to_order);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Listener)getActivity()).onWorkCanceledOk(getTag());
                dismiss();
            }
        });
        return dialogView;
    }
}
