/*
 * Binds a NavDrawerActivity and a kind so several drawer items can use one listener class that
 * calls instance methods on that activity with the clicked view.
 */
package ru.torvovio.app;

import android.view.View;

// Forwards navigation drawer clicks to the activity action selected by kind.
public final  class NavDrawerClickListener implements View.OnClickListener {
    
    final public int kind;
    final public NavDrawerActivity activity;

    public NavDrawerClickListener(NavDrawerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // Only kinds 0 and 1 open the profile. Every other value, negative ones included, opens
        // payment.
        switch (this.kind) {
            case 0: { activity.startProfileActivity(view); break; }
            case 1: { activity.startProfileActivity(view); break; }
            case 2: { activity.startPaymentActivity(view); break; }
            case 3: { activity.startPaymentActivity(view); break; }
            default: { activity.startPaymentActivity(view); break; }
        }
    }
}
