/*
 * Supplies RxJava mapping steps for the billing flow, each id binding the mapper to one static
 * BillingActivity step: starting a deposit from an option, or turning a deposit start or
 * unlimited-purchase start result into a payment URL request. The input is cast to the type that
 * step expects.
 */
package ru.torvovio.app.billing;

// Shared mapping function; mSourceId selects which handler runs.
public final class BillingMapper implements io.reactivex.functions.Function {
    public final int mSourceId;

    public final BillingActivity mActivity;

    public BillingMapper(BillingActivity activity, int sourceId) {
        this.mSourceId = sourceId ;
        this.mActivity = activity;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // The input type must match the id: 0 needs a DepositOption, 1 a DepositStartResult, and
        // any other id an UnlimitStartPurchaseResult, otherwise apply throws ClassCastException
        // into the stream.
        switch(mSourceId) {
            case 0: {
                return ru.torvovio.app.billing.BillingActivity.startDepositForOption(mActivity ,(ru.torvovio.app.api.billing.DepositOption)obj);
            }
            case 1: {
                return ru.torvovio.app.billing.BillingActivity.fetchPaymentUrlForDeposit(mActivity ,(ru.torvovio.app.api.billing.DepositStartResult)obj);
            }
            default: {
                return ru.torvovio.app.billing.BillingActivity.fetchPaymentUrlForUnlimit(mActivity ,(ru.torvovio.app.api.billing.UnlimitStartPurchaseResult)obj);
            }
        }
    }
}
