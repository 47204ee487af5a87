/*
 * AndroidViewModel holding three independent LiveData values: the thread, its offer and its review
 * step. Getters expose them as read-only LiveData, and the setters are the only way to change
 * them.
 */
package ru.torvovio.app.messaging;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.database.ReviewStepItem;
import ru.torvovio.app.room.messaging.threads.ThreadItemNew;

public class ThreadViewModel extends AndroidViewModel {

    /**
     * Each holder starts with no value, so observers get nothing until the matching setter is
     * first called.
     */
    private final MutableLiveData<ThreadItemNew> threadItem = new MutableLiveData<>();
    private final MutableLiveData<OfferItem> offerItem = new MutableLiveData<>();
    private final MutableLiveData<ReviewStepItem> reviewStepItem = new MutableLiveData<>();

    public ThreadViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<OfferItem> getOfferItem() {
        return offerItem;
    }

    public LiveData<ReviewStepItem> getReviewStepItem() {
        return reviewStepItem;
    }

    public LiveData<ThreadItemNew> getThreadItem() {
        return threadItem;
    }

    /**
     * setValue must be called on the main thread, or LiveData throws. It notifies active observers
     * at once, and inactive ones get the latest value when they become active.
     */
    public void setOfferItem(OfferItem offerItem) {
        this.offerItem.setValue(offerItem);
    }

    public void setReviewStepItem(ReviewStepItem reviewStepItem) {
        this.reviewStepItem.setValue(reviewStepItem);
    }

    public void setThreadItem(ThreadItemNew threadItem) {
        this.threadItem.setValue(threadItem);
    }
}
