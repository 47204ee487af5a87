/*
 * Formats a sequence of dates as lines of day numbers grouped by month, one month per line.
 * groupDatesByMonth first splits the input into runs of consecutive dates that share a formatted
 * month name. format then joins the day numbers of each run with separators taken from string
 * resources and puts the month name after the last day. Both formatters are built once from the
 * context passed to the constructor.
 */
package ru.torvovio.app.offers;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.date.LocalizedDateFormatter;

public class ComingDatesFormatter {
    private Context context;
    private final LocalizedDateFormatter dayFormatter;
    private final LocalizedDateFormatter monthFormatter;

    public ComingDatesFormatter(Context context) {
        this.context = context;
        this.dayFormatter = new LocalizedDateFormatter(context, "d");
        this.monthFormatter = new LocalizedDateFormatter(context, "MMMM");
    }

    /**
     * Only adjacent dates are merged: a new group starts whenever the month name differs from the
     * previous date's, so May, June, May gives three groups. The key is the month name alone, so
     * the same month in different years also merges if adjacent. Empty input gives an empty list.
     */
    private ArrayList<ArrayList<Date>> groupDatesByMonth(Iterable<Date> dates) {
        ArrayList<ArrayList<Date>> datesInMonth = new ArrayList<>();
        String currentMonth = null;
        ArrayList<Date> datesInCurrentMonth = null;
        for (Date date : dates) {
            String month = monthFormatter.format(date);
            // currentMonth starts as null, so the first date always opens a group, and
            // datesInCurrentMonth is non-null by the next line.
            if (!month.equals(currentMonth)) {
                datesInCurrentMonth = new ArrayList<>();
                datesInMonth.add(datesInCurrentMonth);
            }
            datesInCurrentMonth.add(date);
            currentMonth = month;
        }
        return datesInMonth;
    }

    /**
     * Example: 3, 5 and 9 May, then 2 June, gives "3", comingDateSep, "5", lastComingDateSep, "9
     * May", a newline, then "2 June". No dates gives "".
     */
    public String format(Iterable<Date> dates) {
        String lastComingDateSep = context.getString(R.string.lastComingDateInMonthSeparator);
        String comingDateSep = context.getString(R.string.comingDateInMonthSeparator);
        StringBuilder datesString = new StringBuilder();
        ArrayList<ArrayList<Date>> datesByMonth = groupDatesByMonth(dates);
        for (int i = 0; i < datesByMonth.size(); i++) {
            ArrayList<Date> datesFromMonth = datesByMonth.get(i);
            for (int j = 0; j < datesFromMonth.size(); j++) {
                boolean first = j == 0;
                boolean last = j == datesFromMonth.size() - 1;
                String dateSeparator = last ? lastComingDateSep : comingDateSep;
                // A single-date month is both first and last, so it gets no separator, only the
                // day and month name.
                if (!first) datesString.append(dateSeparator);
                Date date = datesFromMonth.get(j);
                datesString.append(dayFormatter.format(date));
                if (last) {
                    datesString.append(" ").append(monthFormatter.format(date));
                }
            }
            if (i != datesByMonth.size() - 1)
                datesString.append("\n");
        }
        return datesString.toString();
    }
}
