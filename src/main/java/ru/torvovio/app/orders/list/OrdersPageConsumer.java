/*
 * An RxJava Consumer that carries a target object and an int position. Kind 0 reports a bulk
 * freeze failure at that position to an OrdersActivity, and any other kind delivers a loaded page
 * to a TransactionsPresenter.
 */
package ru.torvovio.app.orders.list;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.api.Page;
import ru.torvovio.app.transactions.TransactionsPresenter;

public final class OrdersPageConsumer implements Consumer {
    public final int kind;

    public final Object target;

    public final int position;

    public OrdersPageConsumer(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                OrdersActivity.onFreezeBulkFailed((OrdersActivity) this.target, this.position, (Throwable) obj);
                return;
            default:
                // target and obj must match the types the kind expects, or the casts throw on the
                // first value.
                TransactionsPresenter.onTransactionsLoaded((TransactionsPresenter) this.target, this.position, (Page) obj);
                return;
        }
    }
}
