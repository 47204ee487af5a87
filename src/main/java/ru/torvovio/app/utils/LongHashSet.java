/*
 * Wraps a HashSet of boxed Longs; adding a duplicate has no effect, and keys copies the current
 * contents out.
 */
package ru.torvovio.app.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * A set of ids handed out as a long[] (selected regions).
 */
public class LongHashSet {

    private final Set<Long> values = new HashSet<>();

    public void add(long value) {
        values.add(value);
    }

    public void remove(long value) {
        values.remove(value);
    }

    public boolean contains(long value) {
        return values.contains(value);
    }

    public void clear() {
        values.clear();
    }

    /**
     * The array follows the HashSet's iteration order, which is unspecified and not insertion
     * order.
     */
    public long[] keys() {
        long[] keys = new long[values.size()];
        int i = 0;
        for (Long value : values) {
            keys[i++] = value;
        }
        return keys;
    }
}
