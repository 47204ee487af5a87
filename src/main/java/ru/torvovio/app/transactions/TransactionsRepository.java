/*
 * Singleton-scoped source of the transaction type list, fetched through the injected client, with
 * each error logged.
 */
package ru.torvovio.app.transactions;

import androidx.annotation.WorkerThread;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.transactions.filter.TransactionType;

import timber.log.Timber;

@Singleton
public class TransactionsRepository {
    @Inject
    public TorvovioClient torvovioClient;

    @Inject
    public TransactionsRepository() {
    }

    /**
     * Requires the client field to be injected first, since it is set after construction.
     */
    @WorkerThread
    public Observable<List<TransactionType>> getTransactionsTypes() {
        return torvovioClient.getTransactionsTypesOperation()
                .doOnError(Timber::e);
    }
}
