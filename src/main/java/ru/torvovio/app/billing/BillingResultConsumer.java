/*
 * Receives results and errors from the billing Rx chains and forwards each one to the matching
 * static BillingActivity callback. Ids come in pairs: 0 and 1 for contact exchange, 2 and 3 for
 * the payment URL, and 4 and the default for the unlimited-access URL. The even id takes a
 * PaymentUrlAndData success and the odd one takes a Throwable.
 */
package ru.torvovio.app.billing;

// Shared consumer; mSourceId selects which handler runs.
public final class BillingResultConsumer implements io.reactivex.functions.Consumer {
    public final int mSourceId;

    public final ru.torvovio.app.billing.BillingActivity mActivity;

    public BillingResultConsumer(ru.torvovio.app.billing.BillingActivity activity,
            int sourceId) {
        this.mSourceId = sourceId ;
        this.mActivity = activity;
    }

    @Override
    public final void accept(Object result) {
        // The default branch casts to Throwable, so an instance built with an id of 5 or more, or
        // a negative id, acts as the unlimit error handler. Passing that instance a
        // PaymentUrlAndData throws ClassCastException.
        switch(mSourceId) {
            case 0: {
                ru.torvovio.app.billing.BillingActivity.onContactExchangeUrl(mActivity
,(ru.torvovio.app.api.billing.PaymentUrlAndData)result);
                break;
            }
            case 1: {
                ru.torvovio.app.billing.BillingActivity.onContactExchangeError(mActivity
,(Throwable)result);
                break;
            }
            case 2: {
                ru.torvovio.app.billing.BillingActivity.onPaymentUrlLoaded(mActivity
,(ru.torvovio.app.api.billing.PaymentUrlAndData)result);
                break;
            }
            case 3: {
                ru.torvovio.app.billing.BillingActivity.onPaymentUrlError(mActivity
,(Throwable)result);
                break;
            }
            case 4: {
                ru.torvovio.app.billing.BillingActivity.onUnlimitUrl(mActivity
,(ru.torvovio.app.api.billing.PaymentUrlAndData)result);
                break;
            }
            default: {
                ru.torvovio.app.billing.BillingActivity.onUnlimitError(mActivity
,(Throwable)result);
                break;
            }
        }
    }
}
