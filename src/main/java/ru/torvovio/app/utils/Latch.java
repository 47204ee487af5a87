package ru.torvovio.app.utils;

/**
 * Counts loads in progress: countUp when one starts, countDownOrWaitIfZero when it ends. The count
 * never goes below zero.
 */
public class Latch {

    private int count;

    public Latch(int count) {
        this.count = count;
    }

    public synchronized void countUp() {
        count++;
    }

    public synchronized void countDownOrWaitIfZero() {
        if (count > 0) {
            count--;
        }
    }
}
