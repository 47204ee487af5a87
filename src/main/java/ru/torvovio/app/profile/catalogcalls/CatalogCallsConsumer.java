/*
 * Adapts the fragment's reactive callbacks to a single Consumer class. The mode chosen at
 * construction picks which static handler on the fragment gets each emitted value. The value is
 * cast to Boolean for results or to Throwable for errors.
 */
package ru.torvovio.app.profile.catalogcalls;

import io.reactivex.functions.Consumer;

public final class CatalogCallsConsumer implements Consumer {
    public final int mode;
    public final CatalogCallsFragment fragment;

    public CatalogCallsConsumer(CatalogCallsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    // Dispatches the emitted value to the fragment callback selected by mode.
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                // Modes 0 and 1 pair up for the leads-mode change, and modes 2 and 3 for the
                // initial load. A value of the wrong type fails the cast with ClassCastException.
                CatalogCallsFragment.applyCatalogCallsEnabled(this.fragment, (Boolean) obj);
                return;
            case 1:
                CatalogCallsFragment.onLeadsModeChangeError(this.fragment, (Throwable) obj);
                return;
            case 2:
                CatalogCallsFragment.onLeadsModeLoaded(this.fragment, (Boolean) obj);
                return;
            default:
                CatalogCallsFragment.onLoadDataError(this.fragment, (Throwable) obj);
                return;
        }
    }
}
