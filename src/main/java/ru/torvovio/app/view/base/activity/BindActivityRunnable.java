/*
 * Runnable that shows a toast for a BindActivity using the stored int value: kind 0 calls
 * showToast and any other kind calls showLongToast.
 */
package ru.torvovio.app.view.base.activity;

public final class BindActivityRunnable implements Runnable {
    public final int kind;
    public final BindActivity activity;
    public final int value;

    /**
     * The constructor takes value before kind.
     */
    public BindActivityRunnable(BindActivity activity, int value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: BindActivity.showToast(activity, value); return;
            default: BindActivity.showLongToast(activity, value); return;
        }
    }
}
