/*
 * Groups values under keys in first-insertion order: each key holds a list that safeGet creates on
 * first use, so put never needs a prior check.
 */
package ru.torvovio.app.regions;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Bag<K, V> {

    private LinkedHashMap<K, ArrayList<V>> map = new LinkedHashMap<>();

    public void put(K k, V v) {
        safeGet(k).add(v);
    }

    /**
     * Counts keys, not stored values.
     */
    public int size() {
        return map.size();
    }

    public ArrayList<V> safeGet(K k) {
        ArrayList<V> list = map.get(k);

        if (list == null) {
            list = new ArrayList<>();
            map.put(k, list);
        }

        return list;
    }
    /**
     * Unlike safeGet, returns null for a key never used and adds no entry.
     */
    public ArrayList<V> get(K k) {
        return map.get(k);
    }

}
