/*
 * Routes value changes from androidx.lifecycle observation into one of two static handlers on
 * SubscriptionsSummaryFragment, choosing the handler by the integer fixed at construction and
 * passing the held fragment along.
 */
package ru.torvovio.app.orders.subscriptions.summary;

import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.Pair;

public final class SubscriptionsSummaryObserver implements Observer {
    // 0 forwards the current subscription pair, any other value forwards the options list
    public final int observerType;
    public final SubscriptionsSummaryFragment fragment;

    public SubscriptionsSummaryObserver(SubscriptionsSummaryFragment subscriptionsSummaryFragment, int observerType) {
        this.observerType = observerType;
        this.fragment = subscriptionsSummaryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is cast without checks, so an observer created with the wrong type number
        // fails with ClassCastException on its first change.
        switch (this.observerType) {
            case 0:
                SubscriptionsSummaryFragment.onCurrentSubscriptionChanged(this.fragment, (Pair) obj);
                return;
            default:
                SubscriptionsSummaryFragment.onOptionsLoaded(this.fragment, (List) obj);
                return;
        }
    }
}
