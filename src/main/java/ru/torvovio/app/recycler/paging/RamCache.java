/*
 * Holds loaded items per filter id, keyed by item id, so a page that is reloaded or overlaps
 * another replaces items instead of duplicating them. updatePage merges a page into its filter's
 * map and clear empties one filter. queryItems returns a new list copied from the values, sorted
 * when a comparator is given. All three public methods are synchronized.
 */
package ru.torvovio.app.recycler.paging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RamCache<T extends WithId> {
    private final HashMap<Integer, LinkedHashMap<Long, T>> cacheMap = new LinkedHashMap<>();

    private Map<Long, T> cacheMapGetOrCreate(int filterId) {
        LinkedHashMap<Long, T> cache = this.cacheMap.get(filterId);
        if (cache == null) {
            cache = new LinkedHashMap<>();
            this.cacheMap.put(filterId, cache);
        }
        return cache;
    }

    public synchronized void clear(int filterId) {
        Map<Long, T> cache = this.cacheMap.get(filterId);
        if (cache != null) {
            cache.clear();
        }
    }

    public synchronized List<T> queryItems(int filterId, Comparator<T> comparator) {
        Map<Long, T> cache;
        cache = this.cacheMapGetOrCreate(filterId);
        // With no comparator, items keep the order they were first inserted, because LinkedHashMap
        // keeps insertion order even when an existing key is put again.
        ArrayList<T> items = new ArrayList<T>(cache.values());
        if (comparator != null) {
            Collections.sort(items, comparator);
        }
        return items;
    }

    public synchronized void updatePage(FilterPage<T> filterPage) {
        for (T item : filterPage) {
            this.cacheMapGetOrCreate(filterPage.getFilterId()).put(item.getId(), item);
        }
    }
}
