package ru.torvovio.app.billing.mvp;

// Shared runnable; mSourceId selects which handler runs with mArgument.
public final class DeferredActionRunnable implements java.lang.Runnable {
    public final int mSourceId;

    public final int mArgument;

    public final Object mTarget;

    /**
     * mArgument is fixed at construction, so run() passes the value captured when the runnable was
     * created, not a later one.
     */
    public DeferredActionRunnable(Object target, int argument, int sourceId) {
        this.mSourceId = sourceId ;
        this.mArgument = argument;
        this.mTarget = target;
    }

    @Override
    public final void run() {
        // Id 0 feeds mArgument to the seek bar, 1 to the subscriptions adapter, and any other id
        // to the lead call poll; the handler must match its id or the cast throws.
        switch(mSourceId) {
            case 0: {
                ru.torvovio.app.billing.mvp.PaymentActivity.setBudgetSeekbarProgress((ru.torvovio.app.billing.mvp.PaymentActivity)mTarget
,mArgument);
                break;
            }
            case 1: {
                ((ru.torvovio.app.orders.subscriptions.SubscriptionsAdapter)mTarget).notifyItemChanged(
mArgument);
                break;
            }
            default: {
                ((ru.torvovio.app.superleads.LeadCallActivity)mTarget).invokeSchedulePoll(
mArgument);
                break;
            }
        }
    }
}
