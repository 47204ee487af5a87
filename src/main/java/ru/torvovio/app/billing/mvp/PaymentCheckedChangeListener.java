package ru.torvovio.app.billing.mvp;

// Shared checked-change listener; mSourceId selects which handler runs.
public final class PaymentCheckedChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    public final int mSourceId;

    public final Object mTarget;

    public PaymentCheckedChangeListener(Object target, int sourceId) {
        this.mSourceId = sourceId ;
        this.mTarget = target;
    }

    @Override
    public final void onCheckedChanged(android.widget.RadioGroup callerView, int checkedId) {
        // checkedId is the checked radio button id, or -1 when the group is cleared; both
        // handlers receive it unchanged.
        switch(mSourceId) {
            case 0: {
                ru.torvovio.app.billing.mvp.PaymentActivity.onAccessTypeChecked((ru.torvovio.app.billing.mvp.PaymentActivity)mTarget
,callerView,checkedId);
                break;
            }
            // Any id other than 0 casts the handler to PhoneListDialogFragment.
            default: {
                ((ru.torvovio.app.order.fastcall.PhoneListDialogFragment)mTarget).setSelectedPhone(
(String)callerView.findViewById(checkedId).getTag());
                break;
            }
        }
    }
}
