/*
 * Offers a two-button radio group and closes as soon as one button is checked, reporting
 * WAS_PERSONALLY_YES or WAS_PERSONALLY_NO to the host activity through Listener. There is no
 * separate confirm button: the check-change callback both records the choice and dismisses the
 * dialog. Unlike the other dialogs here it does not call setCancelable(false).
 */
package ru.torvovio.app.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import ru.torvovio.app.R;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class WasPersonallyDialogFragment extends BaseDialogFragment {

    /**
     * Values passed to onWasPersonallyChoosen: 1 for the yes button, 2 for the no button.
     */
    public static final int WAS_PERSONALLY_YES = 1;
    public static final int WAS_PERSONALLY_NO = 2;

    public interface Listener {
        void onWasPersonallyChoosen(int type);
    }

    private RadioGroup wasPersonallyRadioGroup;

    /**
     * Starts at 0. It keeps its previous value when the checked id matches neither button, and
     * that value is what gets reported.
     */
    private int chosenType;

    public WasPersonallyDialogFragment() {
        // Required empty public constructor
    }

    public static WasPersonallyDialogFragment newInstance() {
        return new WasPersonallyDialogFragment();
    }

    /**
     * The host activity must implement Listener, or the cast inside throws ClassCastException.
     */
    private void setTypeAndCloseDialog(int type) {
        ((Listener)getActivity()).onWasPersonallyChoosen(type);
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View wasPersonallyDialogView = inflater.inflate(R.layout.was_personally_dialog, container, false);

        wasPersonallyRadioGroup = (RadioGroup) wasPersonallyDialogView.findViewById(R.id.radioGroup);
        wasPersonallyRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.was_personally_dialog_yes:
                        chosenType = WAS_PERSONALLY_YES;
                        break;
                    case R.id.was_personally_dialog_no:
                        chosenType = WAS_PERSONALLY_NO;
                        break;
                }
                setTypeAndCloseDialog(chosenType);
            }
        });
        return wasPersonallyDialogView;
    }
}
