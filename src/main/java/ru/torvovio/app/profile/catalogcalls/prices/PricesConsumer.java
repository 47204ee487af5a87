/*
 * RxJava consumer that passes each value to one of eight static CatalogPricesFragment handlers,
 * chosen by kind. Kinds 0, 1, 3 and 4 take lists, kinds 2 and 5 take throwables for load and save
 * errors, kind 6 takes a description string, and any other kind takes a Boolean for toggled
 * changes. Values are cast without checks, so pairing a kind with the wrong stream throws
 * ClassCastException inside accept.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class PricesConsumer implements Consumer {
    public final CatalogPricesFragment fragment;
    public final int kind;

    public PricesConsumer(CatalogPricesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object t) {
        // For example, a consumer built with kind 5 and used as an error handler passes the
        // throwable to onSaveFailed.
        switch (kind) {
            case 0:
                CatalogPricesFragment.applyPrices(this.fragment, (List)t);
                break;
            case 1:
                CatalogPricesFragment.showItems(this.fragment, (List)t);
                break;
            case 2:
                CatalogPricesFragment.onLoadError(this.fragment, (Throwable)t);
                break;
            case 3:
                CatalogPricesFragment.refreshServicesAfterSave(this.fragment, (List)t);
                break;
            case 4:
                CatalogPricesFragment.onSaveSucceeded(this.fragment, (List)t);
                break;
            case 5:
                CatalogPricesFragment.onSaveFailed(this.fragment, (Throwable)t);
                break;
            case 6:
                CatalogPricesFragment.onDescriptionChanged(this.fragment, (String)t);
                break;
            default:
                CatalogPricesFragment.onChangesToggled(this.fragment, (Boolean)t);
                break;
        }
    }
}
