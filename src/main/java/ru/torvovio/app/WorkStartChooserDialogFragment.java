/*
 * Shows a dialog where the user picks one work start date through a nested
 * SingleDateChooserFragment, sees it formatted as dd.MM.yy, and confirms or cancels. The chosen
 * date arrives through the SingleDateChooserFragment.Listener callback and is kept in dateChoosen.
 * OK passes that date, with this fragment's tag, to the parent fragment's Listener and then
 * dismisses. The parent fragment must implement Listener, because OK casts it unchecked.
 */
package ru.torvovio.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

import ru.torvovio.app.dialogs.SingleDateChooserFragment;
import ru.torvovio.app.utils.date.LocalizedDateFormatter;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class WorkStartChooserDialogFragment extends BaseDialogFragment implements SingleDateChooserFragment.Listener {
    public interface Listener {
        void onDateChoosen(String ftag, Date date);
    }

    private static final String FTAG_START_DATE_CHOOSER = "FTAG_START_DATE_CHOOSER";

    /**
     * Built in onCreate because it needs a Context.
     */
    private LocalizedDateFormatter WORK_DATE_FORMATTER;

    private TextView dateTo;

    /**
     * This stays null until a date is chosen, and OK will not close the dialog while it is null.
     */
    private Date dateChoosen;

    public static WorkStartChooserDialogFragment newInstance() {
        WorkStartChooserDialogFragment fragment = new WorkStartChooserDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
        WORK_DATE_FORMATTER = new LocalizedDateFormatter(getContext(), "dd.MM.yy");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.work_start_chooser_dialog, container, false);

        TextView textViewDateFrom = view.findViewById(R.id.choose_date_from);

        textViewDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown on the child fragment manager under FTAG_START_DATE_CHOOSER, so the picker
                // is nested inside this dialog.
                SingleDateChooserFragment.newInstance(null)
                        .show(getChildFragmentManager(), FTAG_START_DATE_CHOOSER);
            }
        });

        Button okButton = view.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateChooseStartDate()) {
                    WorkStartChooserDialogFragment.Listener listener = (WorkStartChooserDialogFragment.Listener) getParentFragment();
                    listener.onDateChoosen(getTag(), dateChoosen);

                    dismiss();
                } else {
                    // With no date chosen, the dialog stays open and only shows a toast.
                    toast(R.string.validation_work_start_dates);
                }

            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // This label shows the formatted chosen date. onDateChoosen writes to it, so it must be
        // bound before any date arrives.
        dateTo = view.findViewById(R.id.from_date);

        return view;
    }

    @Override
    public void onDateChoosen(String ftag, Date date) {
        this.dateChoosen = date;
        dateTo.setText(WORK_DATE_FORMATTER.formatOrDefault(date, ""));
    }

    private boolean validateChooseStartDate() {
        return dateChoosen != null;
    }


}
