/*
 * Routes a click to one of five static AboutActivity handlers, chosen by the type fixed at
 * construction, so one listener class can serve several views on the same screen.
 */
package ru.torvovio.app;

import android.view.View;

public final class AboutActivityClickListener implements View.OnClickListener {

    public final int type;
    public final AboutActivity activity;

    public AboutActivityClickListener(AboutActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Types 0 to 3 map to fixed handlers. Type 4 and any other value, negative ones included,
        // fall through to openLicense.
        switch (type) {
            case 0: AboutActivity.openSite(activity, view); break;
            case 1: AboutActivity.refreshContainer(activity, view); break;
            case 2: AboutActivity.openPrivacyPolicy(activity, view); break;
            case 3: AboutActivity.openYandexTerms(activity, view); break;
            default: AboutActivity.openLicense(activity, view); break;
        }
    }
}
