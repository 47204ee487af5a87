/*
 * Acts as a lifecycle Observer whose behaviour is chosen by an int selector fixed at construction,
 * and the meaning of target depends on that selector. Selectors 0 to 2 treat the target as a
 * Function1 and pass it, with each new value, to one of three SubscriptionsPaymentViewModel
 * forwarding methods. Any other selector treats the target as the fragment and loads the value as
 * a list into its adapter.
 */
package ru.torvovio.app.orders.subscriptions.payment;

import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ViewModelObserver implements Observer {
    public final int selector;
    public final Object target;

    public ViewModelObserver(Object object, int value) {
        this.selector = value;
        this.target = object;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.selector) {
            case 0: {
                SubscriptionsPaymentViewModel.forwardBalanceSourceChange((Function1)this.target, object);
                break;
            }
            case 1: {
                SubscriptionsPaymentViewModel.forwardPhoneSourceChange((Function1)this.target, object);
                break;
            }
            case 2: {
                SubscriptionsPaymentViewModel.forwardSubscribeNext((Function1)this.target, object);
                break;
            }
            default: {
                // A null value is ignored. Otherwise the list is handed to submitList first, and
                // pickFirst runs only after that. A target that is not a
                // SubscriptionsPaymentFragment fails its cast here.
                if (object != null) {
                    ((SubscriptionsPaymentFragment)this.target).getAdapter().submitList((List)object);
                    ((SubscriptionsPaymentFragment)this.target).getAdapter().pickFirst();
                }
            }
        }
    }
}
