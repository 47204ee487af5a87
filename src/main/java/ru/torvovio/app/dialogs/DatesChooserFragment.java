/*
 * Multi-date picker dialog that lets the user mark up to 10 days from today onward and returns
 * them to the host Activity. Dates passed to newInstance travel in the arguments bundle and, in
 * onViewCreated, replace the today preselection made by the base class; each tap then toggles a
 * day in a sorted set. OK converts the set to Date objects and calls the Activity's Listener, and
 * Cancel notifies it too; both dismiss, and the Activity must implement Listener.
 */
package ru.torvovio.app.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.threeten.bp.LocalDate;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.date.DateUtils;

public class DatesChooserFragment extends CalendarFragment
{
    /**
     * Sorted, so duplicates collapse and the OK result comes back in ascending date order.
     */
    private SortedSet<LocalDate> selectedDates = new TreeSet<>();
    private static final String ARG_DATES = "dates";

    public static DatesChooserFragment newInstance(Collection<Date> dates)
    {
        Bundle arguments = new Bundle();
        // Copied into an ArrayList, which is Serializable, whatever Collection type was passed.
        arguments.putSerializable(ARG_DATES, new ArrayList<>(dates));

        DatesChooserFragment fragment = new DatesChooserFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // onCreateView has selected today; dates chosen before take its place.
        List<Date> dates = (List<Date>) getArguments().getSerializable(ARG_DATES);
        // With no dates given, today stays selected both on screen and in the set.
        if (dates != null && !dates.isEmpty())
        {
            calendarView.setSelectedDate(null);
            selectedDates.clear();
            for (Date date : dates)
            {
                LocalDate localDate = DateUtils.asLocalDate(date);
                selectedDates.add(localDate);
                calendarView.setDateSelected(CalendarDay.from(localDate), true);
            }
        }
    }

    @Override
    public void onCancelButtonClick()
    {
        ((Listener) getActivity()).onDatesChooserCancel();
        dismiss();
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget,
                               @NonNull CalendarDay date,
                               boolean selected)
    {
        LocalDate localDate = date.getDate();

        // Membership, not the selected flag, decides: a day already in the set is removed,
        // otherwise it is added.
        if (selectedDates.contains(localDate))
        {
            selectedDates.remove(localDate);
        }
        else
        {
            // Caps the choice at 10 days: with 10 held, an 11th tap shows a toast and is cleared
            // on the widget, leaving the set unchanged.
            if (selectedDates.size() < 10) selectedDates.add(localDate);
            else
            {
                Toast.makeText(getContext(), R.string.select_no_more_than_10_days, Toast.LENGTH_SHORT).show();
                calendarView.setDateSelected(date, false);
                return;
            }
        }
    }

    @Override
    public void onOkButtonClick()
    {
        List<Date> dates = Stream.of(selectedDates).map(DateUtils::asDateWithCorrectMonthValue).toList();

        ((Listener) getActivity()).onDatesChooserOk(dates);
        dismiss();
    }

    @Override
    public int getSelectionMode()
    {
        return MaterialCalendarView.SELECTION_MODE_MULTIPLE;
    }

    public interface Listener
    {
        void onDatesChooserOk(List<Date> dates);

        void onDatesChooserCancel();
    }
}
