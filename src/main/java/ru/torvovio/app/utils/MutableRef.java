package ru.torvovio.app.utils;

/**
 * A reference that lambdas and callbacks can set.
 */
public class MutableRef<T> {

    public T value;

    public MutableRef() {
    }
}
