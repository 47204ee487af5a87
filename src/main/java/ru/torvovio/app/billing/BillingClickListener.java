/*
 * Routes clicks from several billing screen views to static handlers on BillingActivity, choosing
 * the handler by the integer id fixed at construction. Each view gets its own instance with its
 * own id, and the activity and the clicked view are passed to the handler unchanged.
 */
package ru.torvovio.app.billing;

// Shared click listener; mSourceId selects which handler runs.
public final class BillingClickListener implements android.view.View.OnClickListener {
    public final int mSourceId;

    public final BillingActivity mActivity;

    /**
     * activity is passed unchanged to the static BillingActivity handlers.
     */
    public BillingClickListener(BillingActivity activity, int sourceId) {
        this.mSourceId = sourceId ;
        this.mActivity = activity;
    }

    @Override
    public final void onClick(android.view.View callerView) {
        // Ids 0, 1 and 2 pick the retry, success-ok and fail-cancel handlers; every other id,
        // negative ones included, falls through to the fail-retry handler.
        switch(mSourceId) {
            case 0: {
                ru.torvovio.app.billing.BillingActivity.onRetryClick(mActivity
,callerView);
                break;
            }
            case 1: {
                ru.torvovio.app.billing.BillingActivity.onSuccessOkClick(mActivity
,callerView);
                break;
            }
            case 2: {
                ru.torvovio.app.billing.BillingActivity.onFailCancelClick(mActivity
,callerView);
                break;
            }
            default: {
                ru.torvovio.app.billing.BillingActivity.onFailRetryClick(mActivity
,callerView);
                break;
            }
        }
    }
}
