/*
 * Click listener that forwards a dialog button tap, with its View, to the deactivation dialog
 * fragment. Kind 0 calls confirmDeactivation and any other kind calls cancelDeactivation.
 */
package ru.torvovio.app.order;

import android.view.View;

public final class OrderDeactivationClickListener implements View.OnClickListener {
    // Selects which dialog button handler this instance forwards to
    public final int kind;
    public final OrderDeactivationConfirmDialogFragment fragment;

    public OrderDeactivationClickListener(OrderDeactivationConfirmDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(kind){
            case 0:
                fragment.confirmDeactivation(view);
                break;
            // An unexpected kind value falls here, so it cancels rather than confirms.
            default:
                fragment.cancelDeactivation(view);
                break;
        }
    }
}
