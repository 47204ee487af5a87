package ru.torvovio.app.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * A one-to-one map that can also be read from value to key.
 */
public class BiMap<K, V> {

    private final Map<K, V> forward = new HashMap<>();
    private final Map<V, K> inverse = new HashMap<>();

    public void put(K key, V value) {
        if (forward.containsKey(key)) {
            inverse.remove(forward.get(key));
        }
        forward.put(key, value);
        inverse.put(value, key);
    }

    public V get(K key) {
        return forward.get(key);
    }

    public K inverseGet(V value) {
        return inverse.get(value);
    }
}
