/*
 * Shows a dialog for choosing a work period. Two nested SingleDateChooserFragment pickers fill a
 * start date and a finish date, and each date is echoed in its own label as dd.MM.yy. The pickers
 * are told apart by their fragment tags, which come back in onDateChoosen. Confirm validates both
 * dates, passes them with this fragment's tag to the parent fragment's Listener, and dismisses.
 * Every button routes through WorkStartPeriodClickListener and the static entry points at the end.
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

public class WorkStartPeriodChooserDialogFragment extends BaseDialogFragment implements SingleDateChooserFragment.Listener {

    private LocalizedDateFormatter WORK_DATE_FORMATTER;
    /**
     * The tags also act as keys: onDateChoosen compares against FTAG_FINISH to decide which date a
     * callback sets.
     */
    private static final String FTAG_START = "FTAG_WORK_START_PERIOD_CHOOSER";
    private static final String FTAG_FINISH = "FTAG_WORK_FINISH_PERIOD_CHOOSER";

    private Date dateChoosenFrom;
    private Date dateChoosenTo;

    private TextView txtFromDate;
    private TextView txtToDate;

    public interface Listener {
        void onDateChoosen(String ftag, Date start, Date finish);
    }

    private void onStartDateClick(View view){
        SingleDateChooserFragment.newInstance(null)
                .show(getChildFragmentManager(), FTAG_START);
    }

    private void onFinishDateClick(View view){
        SingleDateChooserFragment.newInstance(null)
                .show(getChildFragmentManager(), FTAG_FINISH);
    }

    /**
     * The dialog stays open when validation fails; validateDate has already shown the toast.
     */
    private void onConfirmClick(View view){
        if (validateDate()) {
            // The parent fragment must implement Listener. When this dialog is shown from
            // WorkStartOptionChooserDialogFragment's child manager, that parent is the option
            // dialog.
            WorkStartPeriodChooserDialogFragment.Listener listener = (WorkStartPeriodChooserDialogFragment.Listener) getParentFragment();
            listener.onDateChoosen(getTag(), dateChoosenFrom, dateChoosenTo);
            dismiss();
        }
    }

    private void onCancelClick(View view){
        dismiss();
    }

    public static WorkStartPeriodChooserDialogFragment newInstance() {
        return new WorkStartPeriodChooserDialogFragment();
    }

    private boolean validateChoosentDateNotEmpty(){
        return dateChoosenTo != null && dateChoosenFrom != null;
    }

    /**
     * Both dates must be set, and finish must not come before start. Equal instants pass, because
     * from 1000 ms and to 1000 ms is not "less". From 2000 ms and to 1000 ms gives to < from,
     * which shows a toast and returns false.
     */
    private boolean validateDate(){
        if (validateChoosentDateNotEmpty()){
            if (dateChoosenTo.getTime() < dateChoosenFrom.getTime()){
                toast(getString(R.string.valid_error_date_add_order));
                return false;
            }
            return true;
        } else {
            toast(getString(R.string.validation_work_start_dates));
            return false;
        }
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
        View view = inflater.inflate(R.layout.work_start_choose_period_dialog, container, false);

        TextView textViewDateFrom = view.findViewById(R.id.choose_date_from);
        TextView textViewDateTo = view.findViewById(R.id.choose_date_to);
        // onDateChoosen writes to these labels, so they must be bound before a picker reports
        // back.
        txtFromDate = view.findViewById(R.id.from_date);
        txtToDate = view.findViewById(R.id.to_date);
        Button buttonConfirm = view.findViewById(R.id.ok);
        Button buttonCancel = view.findViewById(R.id.cancel);

        // Kinds 0 to 3 select the start picker, the finish picker, confirm and cancel in
        // WorkStartPeriodClickListener.
        textViewDateFrom.setOnClickListener(new WorkStartPeriodClickListener(WorkStartPeriodChooserDialogFragment.this, 0));

        textViewDateTo.setOnClickListener(new WorkStartPeriodClickListener(WorkStartPeriodChooserDialogFragment.this, 1));

        buttonConfirm.setOnClickListener(new WorkStartPeriodClickListener(WorkStartPeriodChooserDialogFragment.this, 2));

        buttonCancel.setOnClickListener(new WorkStartPeriodClickListener(WorkStartPeriodChooserDialogFragment.this, 3));


        return view;
    }

    @Override
    public void onDateChoosen(String ftag, Date date) {
        // Any tag other than FTAG_FINISH, FTAG_START included, sets the start date. A null ftag
        // throws NullPointerException here.
        if (ftag.equals(FTAG_FINISH)){
            this.dateChoosenTo = date;
            txtToDate.setText(WORK_DATE_FORMATTER.formatOrDefault(date, ""));
        } else {
            this.dateChoosenFrom = date;
            txtFromDate.setText(WORK_DATE_FORMATTER.formatOrDefault(date, ""));
        }

    }

    // Entry points used by WorkStartPeriodClickListener
    public static void confirmClicked(WorkStartPeriodChooserDialogFragment fragment, View view) {
        fragment.onConfirmClick(view);
    }

    public static void startDateClicked(WorkStartPeriodChooserDialogFragment fragment, View view) {
        fragment.onStartDateClick(view);
    }

    public static void finishDateClicked(WorkStartPeriodChooserDialogFragment fragment, View view) {
        fragment.onFinishDateClick(view);
    }

    public static void cancelClicked(WorkStartPeriodChooserDialogFragment fragment, View view) {
        fragment.onCancelClick(view);
    }
}
