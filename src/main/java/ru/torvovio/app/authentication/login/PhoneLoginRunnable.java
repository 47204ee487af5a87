/*
 * Runnable that applies one UI update to a PhoneLoginFragment when run: index 0 hides the overlay,
 * index 1 shows it, and any other index refreshes the UI.
 */
package ru.torvovio.app.authentication.login;

public final class PhoneLoginRunnable implements Runnable {
    public final PhoneLoginFragment fragment;
    public final int caseIndex;

    public PhoneLoginRunnable(final PhoneLoginFragment fragment, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch(caseIndex) {
            case 0:
                PhoneLoginFragment.hideOverlayOnUi(fragment);
                return;
            case 1:
                PhoneLoginFragment.showOverlayOnUi(fragment);
                return;
            // Indices outside 0 and 1, including negative ones, all trigger a refresh.
            default:
                PhoneLoginFragment.refreshUi(fragment);
                return;
        }
    }
}
