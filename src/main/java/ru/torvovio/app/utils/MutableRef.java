package ru.torvovio.app.utils;

/**
 * A reference that lambdas can set: the value a chain of calls fills in for a later step.
 */
public class MutableRef<T> {
    public T value;

    public MutableRef() {
    }
}
