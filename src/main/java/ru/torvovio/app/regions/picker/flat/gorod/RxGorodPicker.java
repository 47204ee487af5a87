/*
 * Turns the activity-result flow of the city chooser into an Observable. requestGorod launches the
 * chooser and returns a fresh subject, and onHandleResult later emits the id once and completes
 * it.
 */
package ru.torvovio.app.regions.picker.flat.gorod;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * {@link ru.torvovio.app.utils.rx.region.picker.RxRegionPicker}
 */
public class RxGorodPicker {

    private static RxGorodPicker INSTANCE;
    private PublishSubject<Long> publishSubject;

    public static synchronized RxGorodPicker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RxGorodPicker();
        }
        return INSTANCE;
    }

    public void onHandleResult(Long cityId) {
        // With no request pending, the result is dropped.
        if (publishSubject != null) {
            publishSubject.onNext(cityId);
            publishSubject.onComplete();
        }
    }

    public Observable<Long> requestGorod(Activity activity) {
        GorodChooserActivity.pickRegion(activity, new long[0]);

        // Each request replaces the previous subject, and a PublishSubject does not replay, so
        // only a subscription made before the result arrives receives it.
        return publishSubject = PublishSubject.create();
    }


    private RxGorodPicker() {
    }

}
