/*
 * Turns an offer's creation and expiry dates into a "valid for" phrase, or formats one expiry date
 * as text. format splits the difference between the two timestamps into months, days, hours and
 * minutes using the millisecond constants, then appends only the coarsest units as pluralized
 * phrases. Plain strings come from the context; plural forms come from the Russian resources.
 */
package ru.torvovio.app.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.date.CustomDateFormatSymbols;

public class OfferExpirationFormatter {

    public static final long MILLIS_PER_MINUTE = 1000 * 60;
    public static final long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;
    public static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;
    /**
     * A month is a fixed 30 days 10 hours 30 minutes, so 31 days split into 1 month, 0 days, 13
     * hours and 30 minutes.
     */
    public static final long MILLIS_PER_MONTH = MILLIS_PER_DAY * 30 + MILLIS_PER_HOUR * 10 + MILLIS_PER_MINUTE * 30;


    @NonNull
    public static String format(Context context, @NonNull Date createdDate, @Nullable Date expirationDate) {
        // A null expiry is checked before any arithmetic and yields the unlimited text.
        if (expirationDate == null) {
            return context.getString(R.string.offer_expiration_unlimited);
        }
        Resources resources = LocalizationUtils.getRussianResources(context);

        long diff = expirationDate.getTime() - createdDate.getTime();
        // Offer status time expired
        if (diff <= 0) {
            return context.getString(R.string.offer_time_expired);
        }

        // Each unit is the quotient of what remains after the larger units: 2 days 3 hours 15
        // minutes gives days 2, hours 3, minutes 15.
        long months = diff / MILLIS_PER_MONTH;
        diff -= (months * MILLIS_PER_MONTH);

        long days = diff / MILLIS_PER_DAY;
        diff -= (days * MILLIS_PER_DAY);

        long hours = diff / MILLIS_PER_HOUR;
        diff -= (hours * MILLIS_PER_HOUR);

        long minutes = diff / MILLIS_PER_MINUTE;

        // Months suppress hours and minutes, and days suppress minutes, so 2 days 3 hours 15
        // minutes reads as days and hours only.
        boolean showMonths = months > 0;
        boolean showDays = days > 0;
        boolean showHours = !showMonths && hours > 0;
        boolean showMinutes = !showMonths && !showDays && minutes > 0;
        // Uses the whole difference, so it is true only when every unit above is zero.
        boolean showSeconds = expirationDate.getTime() - createdDate.getTime() < MILLIS_PER_MINUTE;

        StringBuilder sb = new StringBuilder(context.getString(R.string.offer_is_valid_for));
        if (showMonths) {
            sb.append(" ").append(resources.getQuantityString(R.plurals.offer_expired_months, (int) months, months));
        }
        if (showDays) {
            sb.append(" ").append(resources.getQuantityString(R.plurals.offer_expired_days, (int) days, days));
        }
        if (showHours) {
            sb.append(" ").append(resources.getQuantityString(R.plurals.offer_expired_hours, (int) hours, hours));
        }
        if (showMinutes) {
            sb.append(" ").append(resources.getQuantityString(R.plurals.offer_expired_minutes, (int) minutes, minutes));
        }
        if (showSeconds) {
            sb.append(" ").append(context.getString(R.string.offer_expired_less_than_minute));
        }
        return sb.toString();
    }


    @NonNull
    public static String formatExpirationDate(Context context, @Nullable Date expirationDate) {
        // Month names come from the custom symbols rather than Locale.US, and fields are joined by
        // non-breaking spaces.
        SimpleDateFormat format = new SimpleDateFormat("d\u00a0MMMM\u00a0yyyy\u00a0г.\u00a0в\u00a0HH:mm", Locale.US);
        format.setDateFormatSymbols(new CustomDateFormatSymbols(context));
        return expirationDate == null ? "" : format.format(expirationDate);
    }
}
