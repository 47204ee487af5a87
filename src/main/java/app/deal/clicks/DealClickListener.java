/*
 * Forwards clicks on a DealActivity to one of three static handlers chosen by the id fixed at
 * construction. Id 0 goes to onSaveClicked, 1 to onCancelClicked, and any other id to
 * onMeetingDateClicked, each given the activity and the clicked view.
 */
package app.deal.clicks;

import android.view.View;

import ru.torvovio.app.deal.DealActivity;

public final class DealClickListener implements View.OnClickListener {
    public final int id;
    public final DealActivity activity;

    public DealClickListener(DealActivity dealActivity, int id) {
        this.id = id;
        this.activity = dealActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                DealActivity.onSaveClicked(activity, view);
                return;
            case 1:
                DealActivity.onCancelClicked(activity, view);
                return;
            default:
                DealActivity.onMeetingDateClicked(activity, view);
                return;
        }
    }
}
