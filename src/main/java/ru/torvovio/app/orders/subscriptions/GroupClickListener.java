/*
 * Forwards a click on a group row to a static SubscriptionsAdapter handler chosen by the type
 * fixed at construction, passing along the adapter, the row's holder and the clicked view.
 */
package ru.torvovio.app.orders.subscriptions;

import android.view.View;

public final class GroupClickListener implements View.OnClickListener {
  public final int type;
  public final SubscriptionsAdapter adapter;
  public final SubscriptionsAdapter.GroupViewHolder holder;

  public GroupClickListener(SubscriptionsAdapter adapter, SubscriptionsAdapter.GroupViewHolder holder, int type) {
    this.type = type;
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    // Only 0 selects onGroupClick; any other value falls through to onGroupCheckClick.
    switch (type) {
      case 0:
        SubscriptionsAdapter.onGroupClick(adapter, holder, view);
        return;
      default:
        SubscriptionsAdapter.onGroupCheckClick(adapter, holder, view);
        return;
    }
  }
}
