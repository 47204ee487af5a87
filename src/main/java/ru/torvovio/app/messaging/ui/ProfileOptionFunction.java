/*
 * Adapts two fetch steps of TabbedMessageForOrderFragment to the RxJava Function interface. The
 * fragment and an ownerId are bound at construction, so each call only supplies the upstream
 * value.
 */
package ru.torvovio.app.messaging.ui;

import io.reactivex.functions.Function;

import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.utils.Optionable;

public final class ProfileOptionFunction implements Function {

    public final int kind;

    public final TabbedMessageForOrderFragment fragment;

    public final long ownerId;

    public ProfileOptionFunction(TabbedMessageForOrderFragment fragment, long ownerId, int enclosingInstance) {
        this.kind = enclosingInstance;
        this.fragment = fragment;
        this.ownerId = ownerId;
    }


    @Override public final Object apply(Object obj) {
        // Kind 0 treats the input as a ProfileItem and fetches an offer. Any other kind treats it
        // as an Optionable and fetches the mixed order.
        switch (this.kind) {
            case 0:
                return TabbedMessageForOrderFragment.fetchOffer(this.fragment, this.ownerId, (ProfileItem) obj);
            default:
                return TabbedMessageForOrderFragment.fetchOrderMixed(this.fragment, this.ownerId, (Optionable) obj);
        }
    }
}
