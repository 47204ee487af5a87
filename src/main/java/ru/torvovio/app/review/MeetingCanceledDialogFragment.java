/*
 * Shows a non-cancelable dialog whose single button reports to the host activity that the
 * canceled-meeting notice was acknowledged, then closes the dialog. The report goes through the
 * Listener callback and carries this fragment's tag. The host activity must implement Listener,
 * because the click handler casts getActivity() to it.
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

public class MeetingCanceledDialogFragment extends BaseDialogFragment {

    /**
     * The host activity implements this; fTag is the tag the dialog was shown with, so one host
     * can tell several such dialogs apart.
     */
    public interface Listener {
        void onMeetingCanceledOk(String fTag);
    }

    public MeetingCanceledDialogFragment() {
        // Required empty public constructor
    }

    public static MeetingCanceledDialogFragment newInstance() {
        return new MeetingCanceledDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
        // Back presses and outside taps cannot close the dialog, so the button is the only way
        // out.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View dialogView = inflater.inflate(R.layout.meeting_canceled_dialog, container, false);
        Button closeButton = dialogView.findViewById(R.id.go_to_order);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Listener)getActivity()).onMeetingCanceledOk(getTag());
                dismiss();
            }
        });

        return dialogView;
    }
}
