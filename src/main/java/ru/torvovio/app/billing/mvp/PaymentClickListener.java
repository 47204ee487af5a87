/*
 * Sends clicks on the two access-type choices of the payment screen to static PaymentActivity
 * handlers, picking the handler by the id given at construction. Id 0 selects the
 * contacts-exchange option, and every other id selects the 24-hour unlimited option, so an id
 * above 1 is not rejected.
 */
package ru.torvovio.app.billing.mvp;

// Shared click listener; mSourceId selects which handler runs.
public final class PaymentClickListener implements android.view.View.OnClickListener {
    public final int mSourceId;

    public final ru.torvovio.app.billing.mvp.PaymentActivity mActivity;

    public PaymentClickListener(ru.torvovio.app.billing.mvp.PaymentActivity activity,
            int sourceId) {
        this.mSourceId = sourceId ;
        this.mActivity = activity;
    }

    @Override
    public final void onClick(android.view.View callerView) {
        switch(mSourceId) {
            case 0: {
                ru.torvovio.app.billing.mvp.PaymentActivity.selectContactsExchangeCb(mActivity
,callerView);
                break;
            }
            default: {
                ru.torvovio.app.billing.mvp.PaymentActivity.selectUnlimit24HoursCb(mActivity
,callerView);
                break;
            }
        }
    }
}
