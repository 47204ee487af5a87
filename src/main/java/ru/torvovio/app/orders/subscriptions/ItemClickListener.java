/*
 * Forwards a click on an item row to a static SubscriptionsAdapter handler chosen by the type
 * fixed at construction, passing along the adapter, the row's holder and the clicked view.
 */
package ru.torvovio.app.orders.subscriptions;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
  public final int type;
  public final SubscriptionsAdapter adapter;
  public final SubscriptionsAdapter.ItemViewHolder holder;

  public ItemClickListener(SubscriptionsAdapter adapter, SubscriptionsAdapter.ItemViewHolder holder, int type) {
    this.type = type;
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    // Only 0 selects onItemClick; any other value falls through to onItemCheckClick.
    switch (type) {
      case 0:
        SubscriptionsAdapter.onItemClick(adapter, holder, view);
        return;
      default:
        SubscriptionsAdapter.onItemCheckClick(adapter, holder, view);
        return;
    }
  }
}
