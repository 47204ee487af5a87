/*
 * Click listener for ProfileActivity. Kind 0 forwards the View to onToolbarNavigationClicked, and
 * any other kind forwards it to onEmptyViewRetryClicked. Both are static calls that take the
 * activity first.
 */
package ru.torvovio.app.profile;

import android.view.View;

public final class ProfileActivityClickListener implements View.OnClickListener {

    public final int               kind;
    public final ProfileActivity activity;

    public ProfileActivityClickListener(final ProfileActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.kind) {
            case 0:
                ProfileActivity.onToolbarNavigationClicked((ProfileActivity) this.activity, v);
                break;
            default:
                ProfileActivity.onEmptyViewRetryClicked((ProfileActivity) this.activity, v);
                break;
        }
    }
}
