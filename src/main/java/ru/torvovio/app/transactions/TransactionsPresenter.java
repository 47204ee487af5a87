/*
 * Loads pages of transactions for the current filter id and type and hands them to the view. When
 * the view is a LifecycleOwner, the constructor hooks the presenter to the view's lifecycle: page
 * 1 loads on start and stop() runs on stop. Any change of type or filter id reloads page 1. A
 * response reaches the view only if neither value has changed since its request.
 */
package ru.torvovio.app.transactions;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import ru.torvovio.app.api.Page;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.billing.transactions.Transaction;
import ru.torvovio.app.di.scope.TransactionsScope;
import ru.torvovio.app.mvp.BasePresenter;

import timber.log.Timber;

@TransactionsScope
public class TransactionsPresenter extends BasePresenter<TransactionsContract.View>
        implements TransactionsContract.Presenter, LifecycleObserver {
    @Inject
    public TorvovioClient torvovioClient;
    private int filterId;
    /**
     * Integer.MIN_VALUE means no type filter; any other value makes loaded pages count as
     * filtered.
     */
    private int type = Integer.MIN_VALUE;

    @Inject
    public TransactionsPresenter(@NonNull TransactionsContract.View view, int filterId) {
        super(view);

        this.filterId = filterId;

        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }
    }

    /**
     * Calls showLoading first, then delivers the result on the main thread; page 1 replaces the
     * list and later pages append to it.
     */
    public void loadTransactions(int page) {
        view.showLoading();
        final int requestType = type;
        final int requestFilterId = filterId;

        addSubscription(
                torvovioClient.getTransactionsOperation(filterId, page, type)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    // A response for an older type or filter is dropped.
                                    if (requestType == type && requestFilterId == filterId) {
                                        onTransactionsLoaded(page, response);
                                    }
                                },
                                this::onTransactionsError
                        )
        );
    }

    private void onTransactionsLoaded(int page, Page<Transaction> response) throws Exception {
        boolean hasFilter = type != Integer.MIN_VALUE;

        if (page == 1) {
            view.updateTransactions(response, true, hasFilter);
        } else {
            view.updateTransactions(response, false, hasFilter);
        }
    }

    /**
     * Errors are logged and passed to the view whatever type or filter id they were requested for.
     */
    private void onTransactionsError(Throwable error) throws Exception {
        Timber.e(error);

        view.showError(error);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAttach() {
        loadTransactions(1);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onDetach() {
        stop();
    }

    @Override
    public void setType(int type) {
        // An equal value is ignored, so repeating the current type sends no request.
        if (this.type != type) {
            this.type = type;

            loadTransactions(1);
        }
    }

    @Override
    public void setFilterId(int filterId) {
        if (this.filterId != filterId) {
            this.filterId = filterId;

            loadTransactions(1);
        }
    }
}
