/*
 * Holds the transactions view and int filter id passed to the constructor and exposes both to
 * Dagger within @TransactionsScope. Each provider returns its stored value unchanged on every
 * call.
 */
package ru.torvovio.app.di.module;

import androidx.annotation.NonNull;

import dagger.Provides;

import ru.torvovio.app.di.scope.TransactionsScope;
import ru.torvovio.app.transactions.TransactionsContract;

@dagger.Module
public class TransactionsModule {
    private TransactionsContract.View view;
    private int filterId;

    public TransactionsModule(@NonNull TransactionsContract.View view, int filterId) {
        this.view = view;
        this.filterId = filterId;
    }

    @Provides
    @TransactionsScope
    @NonNull
    public TransactionsContract.View provideView() {
        return view;
    }

    @Provides
    @TransactionsScope
    @NonNull
    public int provideFilterId() {
        return filterId;
    }
}
