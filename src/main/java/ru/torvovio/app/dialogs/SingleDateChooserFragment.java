/*
 * Single-date picker dialog that returns the chosen day to its parent fragment or, failing that,
 * its Activity. onCreateView in the base class preselects today; onViewCreated then replaces it
 * with the initial date from newInstance or the arguments bundle. Each selection overwrites
 * selectedDate, and OK passes it with the dialog's tag to the Listener and dismisses.
 */
package ru.torvovio.app.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Date;

import org.threeten.bp.LocalDate;

import ru.torvovio.app.utils.date.DateUtils;

public class SingleDateChooserFragment extends CalendarFragment
{
    /**
     * Starts as today through the base class preselection, so OK without any tap returns today.
     */
    private Date selectedDate = null;
    // onCreateView selects today before onViewCreated runs, so the given date is kept apart.
    private Date initialDate = null;
    private static final String ARG_INITIAL_DATE = "initial_date";

    public static SingleDateChooserFragment newInstance(@Nullable Date selectedDate)
    {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_INITIAL_DATE, selectedDate);

        SingleDateChooserFragment fragment = new SingleDateChooserFragment();
        fragment.setArguments(arguments);
        // The initial date is kept in the arguments bundle as well, so it survives recreation.
        fragment.initialDate = selectedDate;

        return fragment;
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget,
                               @NonNull CalendarDay date,
                               boolean selected)
    {
        // Converts through DateUtils the same way DatesChooserFragment does for its results.
        selectedDate = DateUtils.asDateWithCorrectMonthValue(date.getDate());
    }

    @Override
    public void onOkButtonClick()
    {
        // A parent fragment takes priority; whichever receives the result must implement Listener.
        if (getParentFragment() != null)
        {
            ((SingleDateChooserFragment.Listener) getParentFragment()).onDateChoosen(getTag(), selectedDate);
        }
        else
        {
            ((SingleDateChooserFragment.Listener) getActivity()).onDateChoosen(getTag(), selectedDate);
        }
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // After recreation the field is null again, so the date is read back from the arguments.
        if (initialDate == null && getArguments() != null)
        {
            initialDate = (Date) getArguments().getSerializable(ARG_INITIAL_DATE);
        }

        // A null initial date leaves today selected.
        if (initialDate != null)
        {
            LocalDate localDate = DateUtils.asLocalDate(initialDate);
            setSelectedDate(localDate);
        }
    }

    @Override
    public int getSelectionMode()
    {
        return MaterialCalendarView.SELECTION_MODE_SINGLE;
    }

    public interface Listener
    {
        void onDateChoosen(String tag, Date date);
    }
}
