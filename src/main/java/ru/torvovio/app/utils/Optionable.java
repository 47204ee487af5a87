package ru.torvovio.app.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.NoSuchElementException;

@SuppressWarnings("WeakerAccess")
public class Optionable<T> {
    /**
     * Shared empty instance returned by empty().
     */
    public static final Optionable<?> EMPTY = new Optionable<>();

    // If non-null, the value; if null, indicates no value is present
    public final T value;

    // Constructs an empty instance
    public Optionable() {
        this.value = null;
    }

    // Constructs an Optionable with the value present
    public Optionable(@NonNull T value) {
        this.value = value;
    }

    /**
     * The cast holds for any T because the shared instance stores no value.
     */
    @SuppressWarnings("unchecked")
    public static <T> Optionable<T> empty() {
        return (Optionable<T>) EMPTY;
    }

    /**
     * No null check here: of(null) gives an instance that reports isEmpty() and makes get() throw.
     */
    public static <T> Optionable<T> of(T value) {
        return new Optionable<>(value);
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    @Nullable
    public T getOrNull() {
        return value;
    }

    public boolean isEmpty() {
        return value == null;
    }
}
