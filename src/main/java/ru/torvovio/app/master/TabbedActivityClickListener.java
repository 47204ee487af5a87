/*
 * Routes view clicks to one of four static MasterCardTabbedActivity handlers, chosen by the action
 * code fixed at construction: 0 reloads the card, 1 shows the photo popup, 2 shows work regions,
 * and any other code shows the reviews filter. Each handler receives the activity and the clicked
 * view.
 */
package ru.torvovio.app.master;

import android.view.View;

public final class TabbedActivityClickListener implements View.OnClickListener {
    public final int action;
    public final MasterCardTabbedActivity activity;

    public TabbedActivityClickListener(MasterCardTabbedActivity masterCardTabbedActivity, int i) {
        this.action = i;
        this.activity = masterCardTabbedActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MasterCardTabbedActivity.reloadCard(this.activity, view);
                return;
            case 1:
                MasterCardTabbedActivity.showPhotoPopup(this.activity, view);
                return;
            case 2:
                MasterCardTabbedActivity.showWorkRegions(this.activity, view);
                return;
            // Any code other than 0, 1 or 2 lands here, including negative values.
            default:
                MasterCardTabbedActivity.showReviewsFilter(this.activity, view);
                return;
        }
    }
}
