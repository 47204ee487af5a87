/*
 * Routes a view click to one of two static LeadCallActivity methods, chosen by a selector fixed at
 * construction, passing the activity and the clicked view unchanged.
 */
package app.callbacks;

import android.view.View;

import ru.torvovio.app.superleads.LeadCallActivity;

// Forwards clicks to the LeadCallActivity handler selected by kind.
public final class LeadCallClickListener implements View.OnClickListener {
    public final int kind;
    public final LeadCallActivity activity;

    public LeadCallClickListener(final LeadCallActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0: {
                LeadCallActivity.s(
                    activity,
                    view
                );
                break;
            }
            // Any kind other than 0 takes this branch, so 1 and every other value behave alike.
            default: {
                LeadCallActivity.q(
                    activity,
                    view
                );
            }
        }
    }

}
