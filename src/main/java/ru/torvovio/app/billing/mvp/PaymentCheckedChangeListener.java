package ru.torvovio.app.billing.mvp;

// Shared checked-change listener; mSourceId selects which handler runs.
public final class PaymentCheckedChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    public final int mSourceId;

    public final Object mHandlerobj;

    public PaymentCheckedChangeListener(Object handlerObj, int sourceId) {
        this.mSourceId = sourceId ;
        this.mHandlerobj = handlerObj;
    }

    @Override
    public final void onCheckedChanged(android.widget.RadioGroup callerView, int callerArg0) {
        // callerArg0 is the checked radio button id, or -1 when the group is cleared; both
        // handlers receive it unchanged.
        switch(mSourceId) {
            case 0: {
                ru.torvovio.app.billing.mvp.PaymentActivity.onAccessTypeChecked((ru.torvovio.app.billing.mvp.PaymentActivity)mHandlerobj
,callerView,callerArg0);
                break;
            }
            // Any id other than 0 casts the handler to PhoneListDialogFragment.
            default: {
                ((ru.torvovio.app.order.fastcall.PhoneListDialogFragment)mHandlerobj).setSelectedPhone(
(String)callerView.findViewById(callerArg0).getTag());
                break;
            }
        }
    }
}
