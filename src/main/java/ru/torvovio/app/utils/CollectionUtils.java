/*
 * Converts between lists, long arrays, maps and Bundles without streams. The mapping helpers take
 * RxJava Function objects, whose apply may throw checked exceptions. Each helper wraps such a
 * failure in IllegalStateException, so callers need no try block, and it stops at the first
 * failing item. Map results use LinkedHashMap, so their iteration follows the input order.
 */
package ru.torvovio.app.utils;

import android.os.Bundle;

import androidx.annotation.Nullable;

import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversions between lists, primitive arrays, maps and bundles.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Strings, numbers and booleans keep their type; any other value is put as its text. A null
     * map gives null.
     */
    @Nullable
    public static Bundle convertMapToBundle(@Nullable Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        // Integer, Long, Double and Boolean are checked before the fallback so they keep their
        // Bundle type; a Float falls to the text branch, e.g. 1.5f becomes "1.5".
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(entry.getKey(), (Double) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value != null) {
                bundle.putString(entry.getKey(), String.valueOf(value));
            }
        }
        return bundle;
    }

    @Nullable
    public static Map<String, Object> convertBundleToMap(@Nullable Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        // Each value comes back as the object stored in the Bundle, so values that
        // convertMapToBundle put as text stay strings here.
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        return map;
    }

    /**
     * Each element is unboxed, so a null in the list throws NullPointerException.
     */
    public static long[] toArray(List<Long> list) {
        long[] array = new long[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    public static <T> long[] listToArray(List<T> list, Function<T, Long> id) {
        long[] array = new long[list.size()];
        for (int i = 0; i < array.length; i++) {
            try {
                // A function that returns null fails when the result is unboxed; that
                // NullPointerException is caught too and rethrown as IllegalStateException.
                array[i] = id.apply(list.get(i));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return array;
    }

    public static <T, R> List<R> collectToList(List<T> list, Function<T, R> mapper) {
        // Sized to the input so adding never resizes; the result has the input's length and order.
        List<R> result = new ArrayList<>(list.size());
        for (T item : list) {
            try {
                result.add(mapper.apply(item));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }

    /**
     * Later items replace earlier ones with the same key; the list order is kept.
     */
    public static <K, T> Map<K, T> mapBy(List<T> list, Function<T, K> key) {
        Map<K, T> map = new LinkedHashMap<>();
        for (T item : list) {
            try {
                // With items a (key 1), b (key 2), c (key 1) the map is {1→c, 2→b}: putting an
                // existing key into a LinkedHashMap replaces the value but keeps the key's first
                // position.
                map.put(key.apply(item), item);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /**
     * A null array gives an empty list.
     */
    public static <T> List<T> arrayToList(@Nullable long[] array, Function<Long, T> mapper) {
        List<T> result = new ArrayList<>();
        if (array == null) {
            return result;
        }
        // Each value is boxed to Long before the mapper sees it, and the results keep the array's
        // order.
        for (long value : array) {
            try {
                result.add(mapper.apply(value));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }

    public static List<Long> asList(long[] array) {
        // Copied into an ArrayList because Arrays.asList is fixed-size; the returned list can grow
        // or shrink.
        return new ArrayList<>(Arrays.asList(toObject(array)));
    }

    public static Long[] toObject(long[] array) {
        Long[] result = new Long[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }

    @Nullable
    public static <T> T lastElement(@Nullable List<T> list) {
        // Null for a null or empty list; otherwise the element at size - 1, which may itself be
        // null.
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        // Copied into an ArrayList so the result, unlike Arrays.asList, is resizable and apart
        // from the varargs array; no items give an empty list.
        return new ArrayList<>(Arrays.asList(items));
    }
}
