/*
 * The operations an orders screen must provide: an empty state for a filter, a list of orders and
 * a progress indicator.
 */
package ru.torvovio.app.orders.list;

import java.util.List;

import ru.torvovio.app.database.OrderItem;

public interface OrdersView {
    void showEmpty(long filterId);
    void showOrders(List<OrderItem> items);
    void showProgress(boolean visible);
}
