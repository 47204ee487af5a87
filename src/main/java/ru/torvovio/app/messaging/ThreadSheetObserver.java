/*
 * LiveData Observer that sends each new value to one of two static handlers of
 * ThreadMessageBottomSheet. The handler is chosen by kind: 0 treats the value as an OfferItem, any
 * other kind as a ReviewStepItem.
 */
package ru.torvovio.app.messaging;

import androidx.lifecycle.Observer;

import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.database.ReviewStepItem;

public final class ThreadSheetObserver implements Observer {
    public final int kind;
    public final ThreadMessageBottomSheet sheet;

    public ThreadSheetObserver(ThreadMessageBottomSheet threadMessageBottomSheet, int i) {
        this.kind = i;
        this.sheet = threadMessageBottomSheet;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast has to match kind: a value of the other type throws ClassCastException, while
        // null passes the cast unchanged.
        switch (this.kind) {
            case 0:
                ThreadMessageBottomSheet.onOfferItemChanged(this.sheet, (OfferItem) obj);
                return;
            default:
                ThreadMessageBottomSheet.onReviewStepItemChanged(this.sheet, (ReviewStepItem) obj);
                return;
        }
    }
}
