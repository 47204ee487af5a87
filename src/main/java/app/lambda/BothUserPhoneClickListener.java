/*
 * Dispatches a click on a view to one of two static BothUserPhoneConfirmFragment methods, chosen
 * once by the kind passed to the constructor, with the fragment and clicked view as arguments.
 */
package app.lambda;

import android.view.View;

import ru.torvovio.app.noreg.BothUserPhoneConfirmFragment;

// Forwards clicks to the BothUserPhoneConfirmFragment handler selected by kind.
public final class BothUserPhoneClickListener implements View.OnClickListener {
    public final int kind;
    public final BothUserPhoneConfirmFragment fragment;

    public BothUserPhoneClickListener(final BothUserPhoneConfirmFragment fragment,
                                      final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0: {
                BothUserPhoneConfirmFragment.d(
                    fragment,
                    view
                );
                break;
            }
            // Every kind except 0 lands here, including negative values.
            default: {
                BothUserPhoneConfirmFragment.f(
                    fragment,
                    view
                );
            }
        }
    }

}
