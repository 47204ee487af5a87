/*
 * Routes taps on the catalog-calls screen to the fragment's static handlers. The int mode is fixed
 * at construction, so one class serves both listeners that the fragment installs in onViewCreated.
 */
package ru.torvovio.app.profile.catalogcalls;

import android.view.View;

public final class CatalogCallsClickListener implements View.OnClickListener {
    public final int mode;
    public final CatalogCallsFragment fragment;

    public CatalogCallsClickListener(CatalogCallsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    // Mode 0 toggles the leads mode, any other mode reloads the data.
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CatalogCallsFragment.onSwitchClicked(this.fragment, view);
                return;
            default:
                CatalogCallsFragment.onEmptyViewClicked(this.fragment, view);
                return;
        }
    }
}
