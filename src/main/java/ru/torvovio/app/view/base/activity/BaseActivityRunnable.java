/*
 * Runnable that shows a toast for a BaseActivity using the stored int value: kind 0 calls
 * showToast and any other kind calls showLongToast.
 */
package ru.torvovio.app.view.base.activity;

public final class BaseActivityRunnable implements Runnable {
    public final int kind;
    public final BaseActivity activity;
    public final int value;

    /**
     * The constructor takes value before kind.
     */
    public BaseActivityRunnable(BaseActivity activity, int value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: BaseActivity.showToast(activity, value); return;
            default: BaseActivity.showLongToast(activity, value); return;
        }
    }
}
