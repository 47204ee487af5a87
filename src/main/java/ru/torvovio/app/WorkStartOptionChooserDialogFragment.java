/*
 * Lets the user choose how work should start: at any time, within a period, or no later than a
 * date. The preselected option comes from the arguments. Picking "any time" reports at once. The
 * other two options open WorkStartPeriodChooserDialogFragment or WorkStartChooserDialogFragment as
 * child dialogs and report when those call back. Each report goes through setDateAndCloseDialog to
 * the host activity's Listener with the option code and the dates, and then the dialog dismisses.
 */
package ru.torvovio.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import java.util.Date;

import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class WorkStartOptionChooserDialogFragment extends BaseDialogFragment implements WorkStartChooserDialogFragment.Listener,
        WorkStartPeriodChooserDialogFragment.Listener{

    private static final String KEY_CHOOSEN_TYPE = "KEY_CHOOSEN_TYPE";

    /**
     * These option codes are passed in and reported back. CHOOSE_START pairs with the
     * no_later_than button and CHOOSE_PERIOD with during_period.
     */
    public static final int CHOOSE_ANY = 1;
    public static final int CHOOSE_PERIOD = 2;
    public static final int CHOOSE_START = 3;

    private int chooseType;

    private RadioGroup workStartRadioGroup;

    /**
     * Only the sub-dialog callbacks set these. A single-date choice sets dateFrom and leaves
     * dateTo unchanged.
     */
    private Date dateFrom;
    private Date dateTo;

    private final String FTAG_START_CHOOSER = "FTAG_START_CHOOSER";
    private final String FTAG_PERIOD_CHOOSER = "FTAG_PERIOD_CHOOSER";

    /**
     * Takes a long but stores an int. The cast keeps only the low 32 bits, so codes 1 to 3 pass
     * through unchanged.
     */
    public static WorkStartOptionChooserDialogFragment newInstance(long chooseType) {
        Bundle arg = new Bundle();
        arg.putInt(KEY_CHOOSEN_TYPE, (int)chooseType);
        WorkStartOptionChooserDialogFragment fragment = new WorkStartOptionChooserDialogFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
        // A missing key falls back to CHOOSE_ANY. getArguments() must be non-null, so create this
        // fragment through newInstance.
        chooseType = getArguments().getInt(KEY_CHOOSEN_TYPE, CHOOSE_ANY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.work_start_option_chooser_dialog, container, false);

        workStartRadioGroup = view.findViewById(R.id.radioGroup);
        RadioButton rbAnyTime = view.findViewById(R.id.any_time);
        RadioButton rbStartTime = view.findViewById(R.id.during_period);
        RadioButton rbFinishTime = view.findViewById(R.id.no_later_than);


        // Preselection runs before the change listener is attached, so checking a button here
        // reports nothing and does not close the dialog. A code other than 1 to 3 leaves every
        // button unchecked.
        switch (chooseType){
            case CHOOSE_ANY:
                rbAnyTime.setChecked(true);
                break;
            case CHOOSE_PERIOD:
                rbStartTime.setChecked(true);
                break;
            case CHOOSE_START:
                rbFinishTime.setChecked(true);
                break;
            default: break;
        }

        workStartRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // "Any time" closes at once. The other two open their sub-dialog from a click
                // listener, so tapping an already checked button still opens it, and wait for the
                // sub-dialog callback, which sets chooseType itself.
                switch (id){
                    case R.id.any_time:
                        chooseType = CHOOSE_ANY;
                        setDateAndCloseDialog();
                        break;
                    case R.id.during_period:
                        break;
                    case R.id.no_later_than:

                        break;
                }
            }
        });

        // Uses the child fragment manager, so the sub-dialog's getParentFragment() returns this
        // fragment and its Listener cast lands here.
        rbStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkStartPeriodChooserDialogFragment.newInstance()
                        .show(getChildFragmentManager(), FTAG_START_CHOOSER);
            }
        });

        rbFinishTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkStartChooserDialogFragment.newInstance()
                        .show(getChildFragmentManager(), FTAG_PERIOD_CHOOSER);
            }
        });

        return view;
    }

    private void setDateAndCloseDialog(){
        // The host activity must implement Listener. The cast is unchecked, so any other host
        // throws ClassCastException.
        WorkStartOptionChooserDialogFragment.Listener listener = (WorkStartOptionChooserDialogFragment.Listener)getActivity();
        listener.onWorkStartOptionChoosen(getTag(), chooseType, dateFrom, dateTo);
        dismiss();
    }

    /**
     * Reached from WorkStartChooserDialogFragment's OK on the no-later-than path. The ftag
     * argument is not checked.
     */
    @Override
    public void onDateChoosen(String ftag, Date date) {
        dateFrom = date;
        chooseType = CHOOSE_START;
        setDateAndCloseDialog();
    }

    /**
     * Reached from the period dialog's OK only after that dialog has checked that start does not
     * follow finish.
     */
    @Override
    public void onDateChoosen(String ftag, Date startDate, Date finishDate) {
        this.dateFrom = startDate;
        this.dateTo = finishDate;
        this.chooseType = CHOOSE_PERIOD;
        setDateAndCloseDialog();
    }

    public interface Listener {
        void onWorkStartOptionChoosen(String ftag, Integer workDateSelectionType, Date start, Date finish);
    }
}
