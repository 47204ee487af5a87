package ru.torvovio.app.utils;

/**
 * java.util.HashMap with a builder for key-value pairs.
 */
public class HashMap<K, V> extends java.util.HashMap<K, V> {

    public HashMap() {
        super();
    }

    /**
     * Keys and values alternate: hashMapOf("a", 1, "b", 2).
     */
    @SuppressWarnings("unchecked")
    public static <K, V> HashMap<K, V> hashMapOf(Object... keysAndValues) {
        HashMap<K, V> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((K) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }
}
