/*
 * An in-memory cache of order items per filter id, where each filter holds a map from order id to
 * item. put merges items in, replacing any with the same id. getCachedItems first trims the filter
 * to its 250 most recently bumped orders and then returns a copy. Every public method is
 * synchronized on the cache.
 */
package ru.torvovio.app.orders.list;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.torvovio.app.database.OrderItem;

import timber.log.Timber;

public class OrdersListMemCache {
    public static final int MAX_ORDERS_PER_FILTER_CACHE_COUNT = 250;

    // filter id to (ordersId to order)
    private Map<Long, Map<Long, OrderItem>> filterIdToOrders = new HashMap<>();

    @NonNull
    private synchronized Map<Long, OrderItem> getOrdersMapForFilter(long filterId) {
        // Because an empty map is created on first access, even a read leaves an entry for the
        // filter.
        Map<Long, OrderItem> ordersForFilter = filterIdToOrders.get(filterId);
        if (ordersForFilter == null) {
            ordersForFilter = new HashMap<>();
            filterIdToOrders.put(filterId, ordersForFilter);
        }
        return ordersForFilter;
    }

    public synchronized void clear() {
        filterIdToOrders.clear();
    }

    public synchronized Map<Long, OrderItem> getCachedItems(long filterId) {
        trimToMaxSize(filterId);

        Map<Long, OrderItem> ordersForFilter = getOrdersMapForFilter(filterId);
        // Copying keeps callers from changing the cached map, but the OrderItem values themselves
        // are shared.
        return new HashMap<>(ordersForFilter);
    }

    /**
     * put does not trim, so a filter can grow past 250 until the next getCachedItems or
     * trimToMaxSize call.
     */
    public synchronized void put(long filterId, List<OrderItem> items) {
        Map<Long, OrderItem> ordersForFilter = getOrdersMapForFilter(filterId);
        for (OrderItem orderItem : items) {
            ordersForFilter.put(orderItem.getId(), orderItem);
        }
    }

    public synchronized void trimToMaxSize(long filterId) {
        long start = System.currentTimeMillis();

        Map<Long, OrderItem> ordersForFilter = getOrdersMapForFilter(filterId);

        List<OrderItem> ordersList = new ArrayList<>(ordersForFilter.values());
        // Sorting puts the newest bumped first, so the first 250 are kept. With 300 orders, the
        // oldest 50 are dropped.
        Collections.sort(ordersList, new OrderByBumpedTimestampDesc());

        // Clearing and refilling rebuilds the map in place, so the map stored in filterIdToOrders
        // stays the same object.
        ordersForFilter.clear();
        for (int i = 0; i < Math.min(MAX_ORDERS_PER_FILTER_CACHE_COUNT, ordersList.size()); i++) {
            OrderItem orderItem = ordersList.get(i);
            ordersForFilter.put(orderItem.getId(), orderItem);
        }

        long end = System.currentTimeMillis();
        Timber.v("OrdersListMemCache for filterId: %s trimmed to size: %s. Time: %sms",
                filterId, ordersForFilter.size(), end - start);
    }
}
