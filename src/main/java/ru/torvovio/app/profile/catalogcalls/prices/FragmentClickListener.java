/*
 * Click listener that routes a tap to one of two fragments' retry handlers, chosen by kind: 0 goes
 * to CatalogPricesFragment and any other value to CatalogServicesFragment. The fragment is stored
 * as Object and cast on each click, so a kind that does not match the fragment throws
 * ClassCastException.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import android.view.View;

import ru.torvovio.app.view.base.fragment.BaseBindFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final Object fragment;
    public final int kind;

    public FragmentClickListener(BaseBindFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((CatalogPricesFragment) this.fragment).onRetryClick(v);
                break;
            default:
                CatalogServicesFragment.onRetryClick((CatalogServicesFragment) this.fragment, v);
                break;
        }
    }
}
