/*
 * Maps stream items through one of three SendOfferActivity functions chosen by variant. A
 * ProfileItem goes to filterPhonesAndFetchOrder, an Integer to fetchProfile, and a CharSequence to
 * isMaxDaysTooLarge.
 */
package ru.torvovio.app.offer.send;

import io.reactivex.functions.Function;

import ru.torvovio.app.database.ProfileItem;

public final class SendOfferFunction implements Function {
    public final SendOfferActivity activity;
    public final int variant;

    public SendOfferFunction(SendOfferActivity sendOfferActivity, int variant) {
        this.variant = variant;
        this.activity = sendOfferActivity;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // RxJava 2 operators reject a null result from a Function with a NullPointerException, so
        // each of these handlers must return a non-null value.
        switch (this.variant) {
            case 0:
                return SendOfferActivity.filterPhonesAndFetchOrder(this.activity, (ProfileItem) obj);
            case 1:
                return SendOfferActivity.fetchProfile(this.activity, (Integer) obj);
            default:
                return SendOfferActivity.isMaxDaysTooLarge(this.activity, (CharSequence) obj);
        }
    }
}
