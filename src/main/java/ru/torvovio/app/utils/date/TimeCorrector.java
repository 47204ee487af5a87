/*
 * Shifts device time by a fixed offset measured once against a reference time, so later readings
 * approximate the reference clock.
 */
package ru.torvovio.app.utils.date;

import androidx.annotation.VisibleForTesting;

import java.util.Date;

public class TimeCorrector {
    private final long diff;

    public TimeCorrector(Date rightLocalTime, Date localTime) {
        // Example: a reference of 10:00:05 against a device time of 10:00:00 gives a diff of +5000
        // ms, added to every later reading.
        diff = rightLocalTime.getTime() - localTime.getTime();
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public Date correctedLocalTime(Date localTime) {
        long time = localTime.getTime();
        return new Date(time+diff);
    }

    public Date correctedNow() {
        return correctedLocalTime(new Date());
    }
}
