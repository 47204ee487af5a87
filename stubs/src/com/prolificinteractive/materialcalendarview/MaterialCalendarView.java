/*
 * Stand-in for com.prolificinteractive:material-calendarview 2.x (its threetenbp API is served only on JitPack;
 * Maven Central has the 1.4 Calendar API).
 * A month view: a title with buttons to the previous and next month, the weekday names from the first day
 * of the week, and a grid of the month's days. Tapping a day selects it (single mode: instead of the
 * selected one; multiple mode: toggles it) and tells the OnDateSelectedListener; days before the minimum
 * date can't be selected. Selected days are drawn highlighted.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class MaterialCalendarView extends LinearLayout {

    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;

    private static final int SELECTED_COLOR = Color.rgb(0x00, 0x96, 0x88);
    private static final int DISABLED_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);

    private final TextView title;
    private final Button previous;
    private final Button next;
    private final LinearLayout weekdays;
    private final TextView[] cells = new TextView[42];
    private final Set<CalendarDay> selected = new LinkedHashSet<>();

    /**
     * Weeks start on Monday here until the state is edited, while the library takes the default
     * first day of the week from the device locale.
     */
    private State state = new State(DayOfWeek.MONDAY, null);
    private TitleFormatter titleFormatter = day -> DateTimeFormatter.ofPattern("LLLL yyyy", Locale.getDefault()).format(day.getDate());
    private int selectionMode = SELECTION_MODE_SINGLE;
    private OnDateSelectedListener listener;
    private LocalDate month = LocalDate.now().withDayOfMonth(1);

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        // This stub hands attrs only to LinearLayout and reads none of the calendar's own XML
        // attributes, such as selection mode or first day of week, which the library applies.
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        previous = new Button(context);
        previous.setText("<");
        // Only these two buttons change the month in this stub, whereas the library's calendar can
        // also be swiped from month to month.
        previous.setOnClickListener(v -> showMonth(month.minusMonths(1)));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> showMonth(month.plusMonths(1)));
        header.addView(previous, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        weekdays = row(context);
        for (int i = 0; i < 7; i++) {
            weekdays.addView(cell(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekdays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int week = 0; week < 6; week++) {
            LinearLayout row = row(context);
            for (int i = 0; i < 7; i++) {
                TextView cell = cell(context);
                cell.setPadding(0, padding, 0, padding);
                cells[week * 7 + i] = cell;
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        render();
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private static TextView cell(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        return cell;
    }

    public State state() {
        return state;
    }

    public void setTitleFormatter(TitleFormatter titleFormatter) {
        this.titleFormatter = titleFormatter;
        render();
    }

    public void setSelectionMode(int mode) {
        this.selectionMode = mode;
        if (mode == SELECTION_MODE_NONE) {
            selected.clear();
        } else if (mode == SELECTION_MODE_SINGLE && selected.size() > 1) {
            CalendarDay first = selected.iterator().next();
            selected.clear();
            selected.add(first);
        }
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects only this day (null clears the selection) and shows its month. */
    public void setSelectedDate(CalendarDay day) {
        selected.clear();
        if (day != null) {
            selected.add(day);
            month = day.getDate().withDayOfMonth(1);
        }
        render();
    }

    public void setDateSelected(CalendarDay day, boolean select) {
        if (day == null) {
            return;
        }
        if (select) {
            selected.add(day);
        } else {
            selected.remove(day);
        }
        render();
    }

    private void onDayClicked(CalendarDay day) {
        if (selectionMode == SELECTION_MODE_NONE || !selectable(day)) {
            return;
        }
        boolean select = selectionMode == SELECTION_MODE_SINGLE || !selected.contains(day);
        if (selectionMode == SELECTION_MODE_SINGLE) {
            selected.clear();
        }
        setDateSelected(day, select);
        if (listener != null) {
            listener.onDateSelected(this, day, select);
        }
    }

    private boolean selectable(CalendarDay day) {
        return state.minimumDate == null || !day.isBefore(state.minimumDate);
    }

    private void showMonth(LocalDate first) {
        month = first;
        render();
    }

    private void render() {
        title.setText(titleFormatter.format(CalendarDay.from(month)));
        previous.setEnabled(state.minimumDate == null
                || month.isAfter(state.minimumDate.getDate().withDayOfMonth(1)));
        for (int i = 0; i < 7; i++) {
            DayOfWeek dayOfWeek = state.firstDayOfWeek.plus(i);
            ((TextView) weekdays.getChildAt(i)).setText(dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()));
        }
        int offset = (month.getDayOfWeek().getValue() - state.firstDayOfWeek.getValue() + 7) % 7;
        int length = month.lengthOfMonth();
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > length) {
                cell.setText("");
                cell.setBackgroundColor(Color.TRANSPARENT);
                cell.setOnClickListener(null);
                cell.setClickable(false);
                continue;
            }
            final CalendarDay day = CalendarDay.from(month.withDayOfMonth(dayOfMonth));
            boolean isSelected = selected.contains(day);
            cell.setText(String.valueOf(dayOfMonth));
            cell.setBackgroundColor(isSelected ? SELECTED_COLOR : Color.TRANSPARENT);
            cell.setTextColor(isSelected ? Color.WHITE : selectable(day) ? Color.BLACK : DISABLED_COLOR);
            cell.setOnClickListener(v -> onDayClicked(day));
        }
    }

    /** The calendar's settings: first day of the week and the first day that can be selected. */
    public class State {
        final DayOfWeek firstDayOfWeek;
        final CalendarDay minimumDate;

        State(DayOfWeek firstDayOfWeek, CalendarDay minimumDate) {
            this.firstDayOfWeek = firstDayOfWeek;
            this.minimumDate = minimumDate;
        }

        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    /** Changes the settings; commit applies them. */
    public class StateBuilder {
        private DayOfWeek firstDayOfWeek;
        private CalendarDay minimumDate;

        StateBuilder(State from) {
            this.firstDayOfWeek = from.firstDayOfWeek;
            this.minimumDate = from.minimumDate;
        }

        public StateBuilder setFirstDayOfWeek(DayOfWeek day) {
            this.firstDayOfWeek = day;
            return this;
        }

        public StateBuilder setMinimumDate(CalendarDay day) {
            this.minimumDate = day;
            return this;
        }

        public void commit() {
            state = new State(firstDayOfWeek, minimumDate);
            render();
        }
    }
}
