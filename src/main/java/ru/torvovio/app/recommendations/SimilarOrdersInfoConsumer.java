/*
 * Turns Rx callbacks into calls on static methods of SimilarOrdersInfoActivity. The branch fixed
 * at construction picks which method receives the value, and the type it is cast to.
 */
package ru.torvovio.app.recommendations;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class SimilarOrdersInfoConsumer
implements Consumer {
    public final int branch;
    public final SimilarOrdersInfoActivity activity;

    public SimilarOrdersInfoConsumer(SimilarOrdersInfoActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        switch (this.branch) {
            case 0: {
                SimilarOrdersInfoActivity.updateSimilarState(this.activity, (List)object);
                return;
            }
            case 1: {
                SimilarOrdersInfoActivity.showDefaultOffersButton(this.activity, (Throwable)object);
                return;
            }
            case 2: {
                SimilarOrdersInfoActivity.applyBudgetHint(this.activity, (Boolean)object);
                return;
            }
        }
        // Any branch other than 0, 1 or 2 ends here and treats the value as a Throwable.
        SimilarOrdersInfoActivity.hidePaymentLinkOnError(this.activity, (Throwable)object);
    }
}
