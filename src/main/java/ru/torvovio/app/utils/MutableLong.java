package ru.torvovio.app.utils;

/**
 * A long that lambdas can set.
 */
public class MutableLong {
    public long value;

    public MutableLong(long value) {
        this.value = value;
    }
}
