/*
 * Runnable bound to one EmailLoginFragment that, when run, shows or hides that fragment's progress
 * overlay depending on caseIndex, so one class serves both directions.
 */
package ru.torvovio.app.authentication.login;

public final class EmailLoginRunnable implements Runnable {
    public final EmailLoginFragment fragment;
    public final int caseIndex;

    public EmailLoginRunnable(final EmailLoginFragment fragment, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch(caseIndex) {
            case 0:
                EmailLoginFragment.showProgressOverlayView(fragment);
                return;
            // Every index except 0 hides the overlay.
            default:
                EmailLoginFragment.hideProgressOverlayView(fragment);
                return;
        }
    }
}
