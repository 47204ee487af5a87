/*
 * Routes a click to one of three static NewUserPhoneConfirmFragment methods, selected by the kind
 * fixed when the listener is built, and passes the fragment and the clicked view unchanged. Each
 * kind needs its own listener instance.
 */
package app.lambda;

import android.view.View;

import ru.torvovio.app.noreg.NewUserPhoneConfirmFragment;

// Forwards clicks to the NewUserPhoneConfirmFragment handler selected by kind.
public final class NewUserPhoneClickListener implements View.OnClickListener {
    public final int kind;
    public final NewUserPhoneConfirmFragment fragment;

    public NewUserPhoneClickListener(final NewUserPhoneConfirmFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0: {
                NewUserPhoneConfirmFragment.c(
                    fragment,
                    view
                );
                break;
            }
            case 1: {
                NewUserPhoneConfirmFragment.e(
                    fragment,
                    view
                );
                break;
            }
            // Reached for kind 2 and also for any value other than 0 or 1.
            default: {
                NewUserPhoneConfirmFragment.b(
                    fragment,
                    view
                );
            }
        }
    }

}
