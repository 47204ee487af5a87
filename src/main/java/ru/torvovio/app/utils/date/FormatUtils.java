/*
 * Builds the text describing when work on an order should begin, picking one of three string
 * templates according to which of the order's start and end dates are set.
 */
package ru.torvovio.app.utils.date;

import android.content.Context;

import ru.torvovio.app.R;
import ru.torvovio.app.database.OrderMixedItem;

public class FormatUtils {
    // 2 = interval, 3 = no later than start date, 1 = any time
    private static long actualStartDateOption(OrderMixedItem order) {
        if (order.getStartDate() != null && order.getEndDate() != null)
            return 2L;

        if (order.getStartDate() != null)
            return 3L;

        return 1L;
    }

    public static String formatWorkBeginTime(OrderMixedItem orderItem, Context context) {
        // LocalizedDateFormatter takes month names from the app's resources, so day 5 of March
        // prints as 5, month_long_march and the year.
        LocalizedDateFormatter formatter = new LocalizedDateFormatter(context, "d MMMM yyyy");
        long option = actualStartDateOption(orderItem);
        if (option == 2L) {
            return context.getString(R.string.begin_work_from_to_template,
                    formatter.format(orderItem.getStartDate()), formatter.format(orderItem.getEndDate()));
        } else if (option == 3L) {
            return context.getString(R.string.begin_work_not_later_template,
                    formatter.format(orderItem.getStartDate()));
        } else {
            return context.getString(R.string.begin_work_any_time);
        }
    }
}
