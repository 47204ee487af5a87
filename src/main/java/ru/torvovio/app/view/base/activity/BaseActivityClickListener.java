/*
 * Routes a view click to one of seven static BaseActivity handlers chosen by kind, passing along
 * the stored activity and the clicked view.
 */
package ru.torvovio.app.view.base.activity;

import android.view.View;

public final class BaseActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;

    public BaseActivityClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: BaseActivity.onFirstViewClick(activity, v); return;
            case 1: BaseActivity.onSecondViewClick(activity, v); return;
            case 2: BaseActivity.onThirdViewClick(activity, v); return;
            case 3: BaseActivity.onFourthViewClick(activity, v); return;
            case 4: BaseActivity.onFifthViewClick(activity, v); return;
            case 5: BaseActivity.onSixthViewClick(activity, v); return;
            // Kind 6 and any value outside 0 to 5, including negative values, all reach the
            // seventh handler.
            default: BaseActivity.onSeventhViewClick(activity, v); return;
        }
    }
}
