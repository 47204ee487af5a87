/*
 * Base dialog that hosts a month calendar starting on Monday and limited to today onward, leaving
 * selection handling and the OK result to subclasses. onCreateView inflates the layout and wires
 * OK and Cancel through DialogClickListener with indices 0 and 1, which call back through
 * performOkClick and performCancelClick into the private handlers. It then preselects today and
 * reports that day through onDateSelected before applying the subclass's selection mode and
 * registering itself as listener. Subclasses supply getSelectionMode, track picks in
 * onDateSelected and deliver them in onOkButtonClick; Cancel only dismisses unless overridden.
 */
package ru.torvovio.app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.date.DatePickerTitleFormatter;

abstract class CalendarFragment extends DialogFragment implements OnDateSelectedListener
{
    /**
     * Assigned in onCreateView; subclasses and setSelectedDate use it, so they must run only after
     * the view exists.
     */
    public MaterialCalendarView calendarView;

    public CalendarFragment()
    {
    }

    private void onOkClick(View view)
    {
        onOkButtonClick();
    }

    private void onCancelClick(View view)
    {
        onCancelButtonClick();
    }

    public void onCancelButtonClick()
    {
        dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.calendar_fragment, container, false);
        Button okBtn = view.findViewById(R.id.dates_chooser_ok_btn);
        Button cancelBtn = view.findViewById(R.id.dates_chooser_cancel_btn);

        okBtn.setOnClickListener(new DialogClickListener(this, 0));
        cancelBtn.setOnClickListener(new DialogClickListener(this, 1));

        calendarView = view.findViewById(R.id.calendarView);

        calendarView.state().edit().setFirstDayOfWeek(DayOfWeek.MONDAY).setMinimumDate(CalendarDay.today()).commit();
        // Seeds subclass state with today, since no tap has happened yet; subclasses that accept
        // an initial value replace it in onViewCreated.
        setSelectedDate(null);

        DatePickerTitleFormatter titleFormatter = new DatePickerTitleFormatter();
        calendarView.setTitleFormatter(titleFormatter);

        calendarView.setSelectionMode(getSelectionMode());
        calendarView.setOnDateChangedListener(this);

        return view;
    }

    /**
     * Highlights the day and calls onDateSelected directly so subclass state follows the
     * programmatic selection; null means today.
     */
    public void setSelectedDate(@Nullable final LocalDate date)
    {
        CalendarDay selectedDay = date == null ? CalendarDay.today()
                                               : CalendarDay.from(date);

        calendarView.setSelectedDate(selectedDay);
        onDateSelected(calendarView, selectedDay, true);
    }

    // Entry points for the shared click listener.
    public static void performCancelClick(CalendarFragment fragment, View view)
    {
        fragment.onCancelClick(view);
    }

    public static void performOkClick(CalendarFragment fragment, View view)
    {
        fragment.onOkClick(view);
    }

    public abstract int getSelectionMode();

    @Override
    public abstract void onDateSelected(@NonNull MaterialCalendarView widget,
                                        @NonNull CalendarDay date,
                                        boolean selected);

    public abstract void onOkButtonClick();
}
