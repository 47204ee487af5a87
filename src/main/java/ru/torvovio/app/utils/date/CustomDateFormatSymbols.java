/*
 * Supplies month and weekday names from the app's string resources in place of the locale's own,
 * so any SimpleDateFormat given these symbols prints those names. The rest of the symbols, such as
 * eras and AM/PM markers, keep their US values. LocalizedDateFormatter installs one of these on
 * every formatter it creates, and the string lookups happen once, in the constructor.
 */
package ru.torvovio.app.utils.date;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.Locale;

import ru.torvovio.app.R;

public class CustomDateFormatSymbols extends DateFormatSymbols {
    public CustomDateFormatSymbols(Context context) {
        // Locale.US supplies the base symbols; only the four name arrays below are replaced.
        super(Locale.US);
        // Long month names, with index 0 for January through 11 for December, matching Calendar
        // month numbers; MMMM patterns print these, so a date in March prints month_long_march.
        setMonths(new String[]{context.getString(R.string.month_long_january),
                context.getString(R.string.month_long_february),
                context.getString(R.string.month_long_march),
                context.getString(R.string.month_long_april),
                context.getString(R.string.month_long_may),
                context.getString(R.string.month_long_june),
                context.getString(R.string.month_long_july),
                context.getString(R.string.month_long_august),
                context.getString(R.string.month_long_september),
                context.getString(R.string.month_long_october),
                context.getString(R.string.month_long_november),
                context.getString(R.string.month_long_december)});
        // Short month names, used by MMM patterns in the same January-first order.
        setShortMonths(new String[]{context.getString(R.string.month_short_january),
                context.getString(R.string.month_short_february),
                context.getString(R.string.month_short_march),
                context.getString(R.string.month_short_april),
                context.getString(R.string.month_short_may),
                context.getString(R.string.month_short_june),
                context.getString(R.string.month_short_july),
                context.getString(R.string.month_short_august),
                context.getString(R.string.month_short_september),
                context.getString(R.string.month_short_october),
                context.getString(R.string.month_short_november),
                context.getString(R.string.month_short_december)});
        // Long weekday names, used by EEEE patterns.
        setWeekdays(new String[]{context.getString(R.string.weekday_long_sunday),
                context.getString(R.string.weekday_long_monday),
                context.getString(R.string.weekday_long_tuesday),
                context.getString(R.string.weekday_long_wednesday),
                context.getString(R.string.weekday_long_thursday),
                context.getString(R.string.weekday_long_friday),
                context.getString(R.string.weekday_long_saturday)});
        // Short weekday names, used by E to EEE patterns.
        setShortWeekdays(new String[]{context.getString(R.string.weekday_short_sunday),
                context.getString(R.string.weekday_short_monday),
                context.getString(R.string.weekday_short_tuesday),
                context.getString(R.string.weekday_short_wednesday),
                context.getString(R.string.weekday_short_thursday),
                context.getString(R.string.weekday_short_friday),
                context.getString(R.string.weekday_short_saturday)});
    }
}
