/*
 * Forwards two callback interfaces to fragments. Price-change notices go to
 * CatalogPricesFragment.emitChangesState, and span clicks go to CatalogServicesFragment's support
 * link handler. Each method casts the stored fragment to its own class, so an instance only works
 * for the callback that matches the fragment it was built with.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import android.text.style.ClickableSpan;

import ru.torvovio.app.utils.span.Span;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;

public final class PriceCallback implements CatalogPricesAdapter.PriceChangedCallback, Span.Node.ClickableSpanNode.OnClickCallback {
    public final Object fragment;

    public PriceCallback(BaseBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPriceChanged(boolean hasChanges) {
        CatalogPricesFragment.emitChangesState((CatalogPricesFragment) this.fragment, hasChanges);
    }

    @Override
    public void onClick(ClickableSpan span) {
        CatalogServicesFragment.dispatchSupportLinkClick((CatalogServicesFragment) this.fragment, span);
    }
}
