/*
 * Shows a non-cancelable dialog that repeats the postponed meeting date it was created with. Its
 * only button reports the acknowledgement to the host activity through Listener, with this
 * fragment's tag, and then closes the dialog. The date text travels in the arguments Bundle, so
 * the fragment has to be created through newInstance.
 */
package ru.torvovio.app.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ru.torvovio.app.R;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class MeetingPostponedDialogFragment extends BaseDialogFragment {

    public interface Listener {
        void onMeetingPostponedOk(String fTag);
    }

    private static final String KEY_MEETING_POSTPONED_DATE = "KEY_MEETING_POSTPONED_DATE";

    /**
     * Filled from the arguments in onCreate, before onCreateView puts it into the text view.
     */
    private String meetingPostponedDate;

    public MeetingPostponedDialogFragment() {
        // Required empty public constructor
    }

    public static MeetingPostponedDialogFragment newInstance(String selectedDate) {
        MeetingPostponedDialogFragment fragment = new MeetingPostponedDialogFragment();
        final Bundle args = new Bundle();
        args.putString(KEY_MEETING_POSTPONED_DATE, selectedDate);
        // The fragment manager keeps the arguments, so the date survives recreation where a plain
        // field would be lost.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
        // getArguments() is null if the fragment was built with the empty constructor instead of
        // newInstance.
        meetingPostponedDate = getArguments().getString(KEY_MEETING_POSTPONED_DATE);
        // Back and outside taps are ignored, so only the button closes the dialog.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View dialogView = inflater.inflate(R.layout.meeting_postponed_dialog, container, false);

        ((TextView)dialogView.findViewById(R.id.meeting_postponed_date)).setText(meetingPostponedDate);

        Button closeButton = dialogView.findViewById(R.id.go_to_order);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Listener)getActivity()).onMeetingPostponedOk(getTag());
                dismiss();
            }
        });

        return dialogView;
    }
}
