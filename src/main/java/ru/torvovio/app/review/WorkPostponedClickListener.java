/*
 * Passes clicks on the work-postponed screen to its date-chooser handler for kind 0 or its cancel
 * handler for any other kind.
 */
package ru.torvovio.app.review;

import android.view.View;

public final class WorkPostponedClickListener implements View.OnClickListener {
    public final int kind;
    public final WorkPostponedActivity activity;

    public WorkPostponedClickListener(WorkPostponedActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed along unchanged with the stored activity.
        switch (kind) {
            case 0: WorkPostponedActivity.dateChooserClicked(activity, view); break;
            default: WorkPostponedActivity.cancelClicked(activity, view);
        }
    }
}
