/*
 * Stand-in for com.prolificinteractive:material-calendarview 2.x (its threetenbp API is served only on JitPack;
 * Maven Central has the 1.4 Calendar API).
 * Makes the title of the month shown (given its first day).
 */
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {
    CharSequence format(CalendarDay day);
}
