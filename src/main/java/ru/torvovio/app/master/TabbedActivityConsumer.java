/*
 * Acts as a single RxJava Consumer whose action code, fixed at construction, selects a
 * MasterCardTabbedActivity callback. Code 0 handles a loaded portfolio page, 1 a card load
 * failure, 2 a loaded contractor card, 3 a portfolio delete error, and any other code a portfolio
 * page load failure.
 */
package ru.torvovio.app.master;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.api.Page;
import ru.torvovio.app.database.ContractorItem;

public final class TabbedActivityConsumer implements Consumer {
    public final int action;
    public final MasterCardTabbedActivity activity;

    public TabbedActivityConsumer(MasterCardTabbedActivity masterCardTabbedActivity, int i) {
        this.action = i;
        this.activity = masterCardTabbedActivity;
    }

    @Override
    public final void accept(Object obj) {
        // The received object is cast to the type the chosen callback expects, so an action code
        // paired with the wrong stream throws ClassCastException at runtime.
        switch (this.action) {
            case 0:
                MasterCardTabbedActivity.onPortfolioPageLoaded(this.activity, (Page) obj);
                return;
            case 1:
                MasterCardTabbedActivity.onCardLoadFailed(this.activity, (Throwable) obj);
                return;
            case 2:
                MasterCardTabbedActivity.onCardLoaded(this.activity, (ContractorItem) obj);
                return;
            case 3:
                MasterCardTabbedActivity.onDeletePortfolioError(this.activity, (Throwable) obj);
                return;
            default:
                MasterCardTabbedActivity.onPortfolioPageLoadFailed(this.activity, (Throwable) obj);
                return;
        }
    }
}
