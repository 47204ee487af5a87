/*
 * Plain mutable holder of two public counters, with no behavior.
 */
package ru.torvovio.app.rating.asker;

@SuppressWarnings("WeakerAccess")
public class AppUsageData {

    public long offersSentInAppCount;

    public int usageDaysCount;
}
