/*
 * Routes clicks from the period dialog's four controls to its static entry points, with the kind
 * fixed at construction choosing which one.
 */
package ru.torvovio.app;

import android.view.View;

public final class WorkStartPeriodClickListener implements View.OnClickListener {

    public final WorkStartPeriodChooserDialogFragment fragment;

    public final int kind;

    public WorkStartPeriodClickListener(WorkStartPeriodChooserDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 opens the start picker, 1 opens the finish picker and 2 confirms. Kind 3 and any
        // other value cancel, so an unknown kind simply dismisses the dialog.
        switch (kind) {
            case 0: {
                WorkStartPeriodChooserDialogFragment.startDateClicked(fragment, view);
                break;
            }
            case 1: {
                WorkStartPeriodChooserDialogFragment.finishDateClicked(fragment, view);
                break;
            }
            case 2: {
                WorkStartPeriodChooserDialogFragment.confirmClicked(fragment, view);
                break;
            }
            default: WorkStartPeriodChooserDialogFragment.cancelClicked(fragment, view);
        }
    }
}
