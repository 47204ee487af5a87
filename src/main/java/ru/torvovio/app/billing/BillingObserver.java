/*
 * Adapts LiveData updates to handlers on four different screens, even though it sits in the
 * billing package. The id chosen at construction decides how mTarget is cast and how the emitted
 * value is cast. Ids 0 and 1 call static helpers that take the target, while 2 and the default
 * call instance methods on it.
 */
package ru.torvovio.app.billing;

import androidx.lifecycle.Observer;

// Shared observer; mSourceId selects which handler runs.
public final class BillingObserver implements Observer<java.lang.Object> {
    public final int mSourceId;

    public final Object mTarget;

    public BillingObserver(Object target, int sourceId) {
        this.mSourceId = sourceId ;
        this.mTarget = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(Object value) {
        // For example, id 2 expects a TabbedMessageForOrderFragment target and a ThreadItemNew
        // value, and any id above 2 or below 0 treats the value as a raw List for
        // AddEducationActivity; a mismatched pair throws ClassCastException inside onChanged.
        switch(mSourceId) {
            case 0: {
                ru.torvovio.app.billing.BillingActivity.onPaymentEvent((ru.torvovio.app.billing.BillingActivity)mTarget
,(ru.torvovio.app.utils.event.Event)value);
                break;
            }
            case 1: {
                ru.torvovio.app.customer.CustomerCardActivity.fillCardFromResult((ru.torvovio.app.customer.CustomerCardActivity)mTarget
,(ru.torvovio.app.customer.CustomerInfoResult)value);
                break;
            }
            case 2: {
                ((ru.torvovio.app.messaging.ui.TabbedMessageForOrderFragment)mTarget).applyThreadUser(
(ru.torvovio.app.room.messaging.threads.ThreadItemNew)value);
                break;
            }
            default: {
                ((ru.torvovio.app.profile.education.add.AddEducationActivity)mTarget).onTypesLoaded(
(java.util.List)value);
                break;
            }
        }
    }
}
