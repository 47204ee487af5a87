package ru.torvovio.app.utils;

/**
 * A int that lambdas and callbacks can change.
 */
public class MutableInt {

    public int value;

    public MutableInt(int value) {
        this.value = value;
    }
}
