/*
 * Routes values from RxJava streams to five PaymentScreenPresenter callbacks. The action code is
 * fixed at construction and picks the callback, so each subscription needs its own instance built
 * with the right code.
 */
package ru.torvovio.app.billing.mvp;

import io.reactivex.functions.Consumer;

public final class PaymentScreenConsumer implements Consumer {

    public final int action;
    public final PaymentScreenPresenter presenter;

    @Override public final void accept(final Object o) throws Exception {
        // Codes 0 and 1 pass the value on as is. Code 2 and the default cast it to Throwable, and
        // code 3 casts it to Data, so pairing a code with the wrong stream throws
        // ClassCastException inside accept.
        switch (action) {
            case 0: PaymentScreenPresenter.onRegionsSetSuccess(presenter, o); break;
            case 1: PaymentScreenPresenter.reloadDataAfterRegionsSet(presenter, o); break;
            case 2: PaymentScreenPresenter.onSetRegionsError(presenter, (Throwable) o); break;
            case 3: PaymentScreenPresenter.applyLoadedData(presenter, (PaymentScreenPresenter.Data) o); break;
            // Any code outside 0 to 3, for example 7, ends up here and is treated as a load-data
            // error.
            default: PaymentScreenPresenter.onLoadDataError(presenter, (Throwable) o); break;
        }
    }

    public PaymentScreenConsumer(PaymentScreenPresenter presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }
}
