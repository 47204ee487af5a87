/*
 * Forwards a view click, along with the held fragment, to one of two static
 * PhoneListDialogFragment methods selected by the kind fixed at construction.
 */
package fastcall;

import android.view.View;

import ru.torvovio.app.order.fastcall.PhoneListDialogFragment;

// Forwards clicks to the PhoneListDialogFragment handler selected by kind.
public final class PhoneListClickListener implements View.OnClickListener {
    public final int kind;
    public final PhoneListDialogFragment fragment;

    public PhoneListClickListener(final PhoneListDialogFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0: {
                PhoneListDialogFragment.c(
                    fragment,
                    view
                );
                break;
            }
            // Runs for every kind except 0, so values such as 1 or -1 behave identically.
            default: {
                PhoneListDialogFragment.a(
                    fragment,
                    view
                );
            }
        }
    }

}
