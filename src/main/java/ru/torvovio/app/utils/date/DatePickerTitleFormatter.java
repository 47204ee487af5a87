/*
 * Formats the title of a MaterialCalendarView month page as a Russian month name and year, with
 * its first letter capitalized.
 */
package ru.torvovio.app.utils.date;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

import ru.torvovio.app.utils.StringUtils;

public class DatePickerTitleFormatter implements TitleFormatter {
    /**
     * LLLL is the standalone month form; the Cyrillic characters are not pattern letters, so they
     * print as a literal after the year.
     */
    private String DEFAULT_FORMAT = "LLLL yyyy г.";
    private final SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_FORMAT, new Locale("ru", "RU"));

    @Override
    public CharSequence format(CalendarDay day) {
        return StringUtils.capitalizeFirstLetter(formatter.format(DateUtils.asDateWithCorrectMonthValue(day.getDate())));
    }
}
