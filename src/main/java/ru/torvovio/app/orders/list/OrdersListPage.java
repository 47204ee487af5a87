/*
 * A list of order items for one page, plus a flag saying whether it is the last page. The flag
 * starts false and changes only through setLastPage.
 */
package ru.torvovio.app.orders.list;

import java.util.ArrayList;

import ru.torvovio.app.database.OrderItem;

public class OrdersListPage extends ArrayList<OrderItem> {
    private boolean lastPage = false;

    public OrdersListPage(int initialCapacity) {
        super(initialCapacity);
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
