package ru.torvovio.app.utils;

import java.util.HashMap;

/**
 * A one-to-one map that is read both ways.
 */
public class BiMap<K, V> {

    private final HashMap<K, V> map = new HashMap<>();
    private final HashMap<V, K> inverse = new HashMap<>();

    public void put(K key, V value) {
        map.put(key, value);
        inverse.put(value, key);
    }

    public V get(K key) {
        return map.get(key);
    }

    public K inverseGet(V value) {
        return inverse.get(value);
    }
}
