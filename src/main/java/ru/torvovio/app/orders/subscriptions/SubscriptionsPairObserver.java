/*
 * Forwards each observed value, cast to a kotlin Pair, to a static SubscriptionsFragment handler
 * picked by the type given at construction. 0 goes to onCategoriesChanged, and any other value
 * goes to onPickedCategoriesChanged.
 */
package ru.torvovio.app.orders.subscriptions;

import androidx.lifecycle.Observer;

import kotlin.Pair;

public final class SubscriptionsPairObserver implements Observer {
  public final int type;
  public final SubscriptionsFragment fragment;

  public SubscriptionsPairObserver(SubscriptionsFragment fragment, int type) {
    this.type = type;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    switch (type) {
      case 0:
        // A value that is not a Pair throws ClassCastException at this cast.
        SubscriptionsFragment.onCategoriesChanged(fragment, (Pair) obj);
        return;
      default:
        SubscriptionsFragment.onPickedCategoriesChanged(fragment, (Pair) obj);
        return;
    }
  }
}
