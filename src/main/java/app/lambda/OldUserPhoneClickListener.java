/*
 * Passes a view click, with the held fragment, to one of three static OldUserPhoneConfirmFragment
 * methods; which one is fixed by the kind given to the constructor and never changes afterwards.
 */
package app.lambda;

import android.view.View;

import ru.torvovio.app.noreg.OldUserPhoneConfirmFragment;

// Forwards clicks to the OldUserPhoneConfirmFragment handler selected by kind.
public final class OldUserPhoneClickListener implements View.OnClickListener {
    public final int kind;
    public final OldUserPhoneConfirmFragment fragment;

    public OldUserPhoneClickListener(final OldUserPhoneConfirmFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0: {
                OldUserPhoneConfirmFragment.c(
                    fragment,
                    view
                );
                break;
            }
            case 1: {
                OldUserPhoneConfirmFragment.f(
                    fragment,
                    view
                );
                break;
            }
            // Handles kind 2 and every value besides 0 and 1, so an out-of-range kind still calls
            // this method rather than doing nothing.
            default: {
                OldUserPhoneConfirmFragment.e(
                    fragment,
                    view
                );
            }
        }
    }

}
