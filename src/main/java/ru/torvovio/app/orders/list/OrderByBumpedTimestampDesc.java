/*
 * Orders items by bumped timestamp, newest first.
 */
package ru.torvovio.app.orders.list;

import java.util.Comparator;

import ru.torvovio.app.database.OrderItem;
import ru.torvovio.app.utils.Utils;

public class OrderByBumpedTimestampDesc implements Comparator<OrderItem> {
    @Override
    public int compare(OrderItem orderItem1, OrderItem orderItem2) {
        // item2 is compared against item1, the reverse of the parameter order.
        return Utils.compareLongs(orderItem2.getBumpedTimestamp(), orderItem1.getBumpedTimestamp());
    }
}
