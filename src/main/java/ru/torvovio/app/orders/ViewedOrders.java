/*
 * Remembers which order ids have been viewed, keeping up to 1000 of them in an LRU cache and
 * saving them to Settings as one comma-separated string. load replaces the memory contents with
 * the stored list, and persist writes the current contents back. Changes made through
 * setOrderViewed therefore survive only if persist is called afterwards.
 */
package ru.torvovio.app.orders;

import androidx.collection.LruCache;

import java.util.Map;

import ru.torvovio.app.core.settings.Settings;

public class ViewedOrders {
    public static final int MAX_SIZE = 1000;

    /**
     * Putting a 1001st id evicts the least recently used one.
     */
    private LruCache<Long, Boolean> lruCache = new LruCache<>(MAX_SIZE);

    private Settings settings;

    public ViewedOrders(Settings settings) {
        this.settings = settings;
    }

    public boolean isOrderViewed(long orderId) {
        // A missing id yields null, which is not TRUE, so unknown orders read as not viewed. A
        // successful get also marks the id as recently used.
        return Boolean.TRUE.equals(lruCache.get(orderId));
    }

    public void load() {
        lruCache.evictAll();

        // For example, a stored "5,9" yields ids 5 then 9. A non-numeric entry makes Long.valueOf
        // throw NumberFormatException and stops the load partway.
        String[] strings = settings.getViewedOrders().split(",");
        // Inserting from first to last leaves the last stored id as the most recently used.
        for (int i = 0; i < strings.length; i++) {
            // an empty stored list splits into a single empty entry
            if (strings[i].isEmpty()) {
                continue;
            }
            lruCache.put(Long.valueOf(strings[i]), true);
        }
    }

    public void persist() {
        StringBuilder stringBuilder = new StringBuilder();
        // snapshot orders entries from least to most recently used, so a later load re-inserts
        // them in the same order and keeps their recency ranking.
        Map<Long, Boolean> map = lruCache.snapshot();
        boolean first = true;
        for (Long key : map.keySet()) {
            if (!first) {
                stringBuilder.append(",");
            }
            stringBuilder.append(key);
            first = false;
        }
        settings.setViewedOrders(stringBuilder.toString());
    }

    public void setOrderViewed(long orderId) {
        lruCache.put(orderId, true);
    }
}
