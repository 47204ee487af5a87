/*
 * Lets one object serve as both the swipe-to-refresh listener and the order long-click listener,
 * each forwarding to a static OrdersActivity handler with the held activity.
 */
package ru.torvovio.app.orders.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.torvovio.app.database.OrderItem;

public final class OrdersRefreshListener implements OrdersAdapter.OnLongClickListener, SwipeRefreshLayout.OnRefreshListener {
  public final OrdersActivity activity;

  public OrdersRefreshListener(OrdersActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    OrdersActivity.onSwipeRefresh(activity);
  }

  @Override
  public void onLongClick(OrderItem orderItem) {
    OrdersActivity.handleOrderLongClick(activity, orderItem);
  }
}
