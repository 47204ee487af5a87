/*
 * Two sides of the transactions screen: the presenter accepts type and filter id changes, and the
 * view receives pages, errors and loading notices.
 */
package ru.torvovio.app.transactions;

import androidx.annotation.NonNull;

import java.util.List;

import ru.torvovio.app.api.billing.transactions.Transaction;

public interface TransactionsContract {

    interface Presenter {

        void setType(int type);

        void setFilterId(int filterId);
    }

    interface View {

        void updateTransactions(@NonNull List<Transaction> orders, boolean firstPage, boolean filtedEmptyResult);

        void showError(@NonNull Throwable error);

        void showLoading();
    }
}
