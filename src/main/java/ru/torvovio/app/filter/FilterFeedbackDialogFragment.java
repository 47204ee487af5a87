/*
 * Dialog that lets the user choose a feedback grade to filter by: all, positive, neutral or
 * negative. The starting choice comes from the fragment arguments and is mapped to a radio button
 * id through a two-way map, and that button is checked. A click maps the checked id back to a
 * type, reports it with the fragment's tag to the host activity through Listener, then dismisses.
 */
package ru.torvovio.app.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.BiMap;
import ru.torvovio.app.utils.ui.RadioGroupExt;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class FilterFeedbackDialogFragment extends BaseDialogFragment {
    /**
     * Kept apart from the grade values -1, 0 and 1 so that all grades can be told from any single
     * one.
     */
    public static final int CHOOSE_ALL = Integer.MIN_VALUE;
    public static final int CHOOSE_NEGATIVE = -1;
    public static final int CHOOSE_NEUTRAL = 0;
    public static final int CHOOSE_POSITIVE = 1;
    /**
     * Used in both directions: get turns a type into a radio id when the view is built, and
     * inverseGet turns the checked id back into a type on click. Every type given to newInstance
     * must be one of the four keys.
     */
    private static final BiMap<Integer, Integer> CHOSEN_TYPE_TO_RADIO_ID = createTypeToRadioIdMap();
    private static String KEY_CHOSEN_TYPE = "KEY_CHOSEN_TYPE";
    private int chosenType;
    private RadioGroup filterFeedBackRadioGroup;

    public interface Listener {
        void onFilterFeedBackChoosen(String tag, int chosenType);
    }

    private static BiMap<Integer, Integer> createTypeToRadioIdMap() {
        BiMap<Integer, Integer> map = new BiMap<>();
        map.put(CHOOSE_ALL, R.id.all);
        map.put(CHOOSE_POSITIVE, R.id.grade_overall_positive);
        map.put(CHOOSE_NEUTRAL, R.id.grade_overall_neutral);
        map.put(CHOOSE_NEGATIVE, R.id.grade_overall_negative);
        return map;
    }

    private void handleChooseClick(View view) {
        // getCheckedRadioButtonId returns -1 when nothing is checked, and -1 is not among the
        // mapped ids.
        this.chosenType = CHOSEN_TYPE_TO_RADIO_ID.inverseGet(Integer.valueOf(this.filterFeedBackRadioGroup.getCheckedRadioButtonId())).intValue();
        setTypeAndCloseDialog(this.chosenType);
    }

    public static FilterFeedbackDialogFragment newInstance(int chosenType) {
        FilterFeedbackDialogFragment fragment = new FilterFeedbackDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CHOSEN_TYPE, chosenType);
        fragment.setArguments(args);
        return fragment;
    }

    private void setTypeAndCloseDialog(int sectionType) {
        ((Listener) getActivity()).onFilterFeedBackChoosen(getTag(), sectionType);
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
        // Relies on the arguments set by newInstance. Arguments survive recreation, so the
        // starting choice comes back after a configuration change.
        this.chosenType = getArguments().getInt(KEY_CHOSEN_TYPE);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_feedback_dialog, parent, false);
        this.filterFeedBackRadioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        ((RadioButton) this.filterFeedBackRadioGroup.findViewById(CHOSEN_TYPE_TO_RADIO_ID.get(Integer.valueOf(this.chosenType)).intValue())).setChecked(true);
        RadioGroupExt.setOnItemClickListener(this.filterFeedBackRadioGroup, new FilterDialogClickListener(this, 1));
        return view;
    }

    public static void onChooseClick(FilterFeedbackDialogFragment fragment, View view) {
        fragment.handleChooseClick(view);
    }
}
