/*
 * Routes a value emitted by an RxJava stream to one of five static store methods on
 * TabbedMessageForOrderFragment. The kind fixed at construction picks the method, and the held
 * fragment is passed to every branch.
 */
package ru.torvovio.app.messaging.ui;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.CustomerInfoItem;
import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.database.OrderMixedItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.utils.Optionable;

public final class FragmentResultConsumer implements Consumer {

    public final int kind;

    public final TabbedMessageForOrderFragment fragment;

    public FragmentResultConsumer(TabbedMessageForOrderFragment fragment, int enclosingInstance) {
        this.kind = enclosingInstance;
        this.fragment = fragment;
    }


    @Override public final void accept(Object obj) {
        // Kinds 0 to 3 go to the profile, offer, review step and mixed order stores, in that
        // order. Every other value, including negatives, falls to the customer info store. The
        // cast of obj must match the chosen branch, or a ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                TabbedMessageForOrderFragment.storeProfile(this.fragment, (ProfileItem) obj);
                return;
            case 1:
                TabbedMessageForOrderFragment.storeOffer(this.fragment, (OfferItem) obj);
                return;
            case 2:
                TabbedMessageForOrderFragment.storeReviewStep(this.fragment, (Optionable) obj);
                return;
            case 3:
                TabbedMessageForOrderFragment.storeOrderMixed(this.fragment, (OrderMixedItem) obj);
                return;
            default:
                TabbedMessageForOrderFragment.storeCustomerInfo(this.fragment, (CustomerInfoItem) obj);
                return;
        }
    }
}
