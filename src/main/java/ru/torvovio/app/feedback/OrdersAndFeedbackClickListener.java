/*
 * Forwards two UI events from the orders-and-feedback screen to static methods of its activity. A
 * list item click opens that order by its id, and a swipe-to-refresh gesture reloads the first
 * page.
 */
package ru.torvovio.app.feedback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class OrdersAndFeedbackClickListener implements SwipeRefreshLayout.OnRefreshListener, OrdersAndFeedbackAdapter.OnClickListener {
    public final OrdersAndFeedbackActivity activity;

    public OrdersAndFeedbackClickListener(OrdersAndFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(long id) {
        OrdersAndFeedbackActivity.openOrder(activity, id);
    }

    @Override
    public void onRefresh() {
        OrdersAndFeedbackActivity.loadFirstPage(activity);
    }
}
