/*
 * Mutable holder of a sent-offer counter, kept as a long, and a usage-day counter.
 */
package ru.torvovio.app.rating.asker;

class Data3 {
    public long offersSentInAppCount;
    public int usageDaysCount;
}
