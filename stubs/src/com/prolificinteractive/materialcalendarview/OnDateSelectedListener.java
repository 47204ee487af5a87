/*
 * Stand-in for com.prolificinteractive:material-calendarview 2.x (its threetenbp API is served only on JitPack;
 * Maven Central has the 1.4 Calendar API).
 * Told when the user selects or deselects a day.
 */
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
