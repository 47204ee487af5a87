/*
 * Single View.OnClickListener class that stands in for twelve OrderFragment click handlers. The
 * kind passed at construction picks the handler, which is called statically with the fragment and
 * the clicked View. Kinds 0 and 1 cover the order info and map views, 2 to 7 cover snackbar
 * actions, and 8 onward cover order actions such as edit, deactivate, refund and late activation.
 */
package ru.torvovio.app.order;

import android.view.View;

public final class OrderFragmentClickListener implements View.OnClickListener {
    // Selects which fragment click handler this instance forwards to
    public final int kind;
    public final OrderFragment fragment;

    public OrderFragmentClickListener(OrderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(kind){
            case 0:
                OrderFragment.onOrderInfoClick(fragment, view);
                break;
            case 1:
                OrderFragment.onOrderMapClick(fragment, view);
                break;
            case 2:
                OrderFragment.onRestoredOfferSnackbarClick(fragment, view);
                break;
            case 3:
                OrderFragment.onRepublishSnackbarClick(fragment, view);
                break;
            case 4:
                OrderFragment.onUnlimitErrorSnackbarClick(fragment, view);
                break;
            case 5:
                OrderFragment.onRefundSnackbarClick(fragment, view);
                break;
            case 6:
                OrderFragment.onLateActivationSnackbarClick(fragment, view);
                break;
            case 7:
                OrderFragment.onLateActivationSnackbarDismissClick(fragment, view);
                break;
            case 8:
                OrderFragment.onEditOrderActionClick(fragment, view);
                break;
            case 9:
                OrderFragment.onDeactivateOrderActionClick(fragment, view);
                break;
            case 10:
                OrderFragment.onRefundActionClick(fragment, view);
                break;
            // Kind 11, any higher kind and any negative kind all activate the late order. A new
            // handler therefore needs its own case above this default and a kind value that no
            // caller uses yet.
            default:
                OrderFragment.onActivateLateOrderActionClick(fragment, view);
                break;
        }
    }
}
