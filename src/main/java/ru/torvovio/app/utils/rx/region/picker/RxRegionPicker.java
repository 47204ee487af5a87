package ru.torvovio.app.utils.rx.region.picker;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import ru.torvovio.app.regions.picker.hierarchical.HierarchicalRegionsActivity;

/**
 * Opens the hierarchical region picker and hands the chosen region ids to the subscriber.
 * HierarchicalRegionsActivity pushes its result here.
 *
 * @see ru.torvovio.app.regions.picker.flat.gorod.RxGorodPicker
 */
public class RxRegionPicker {

    private static RxRegionPicker INSTANCE;
    private PublishSubject<List<Long>> publishSubject;

    public static synchronized RxRegionPicker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RxRegionPicker();
        }
        return INSTANCE;
    }

    /**
     * Emits once and completes; results with no request pending are dropped.
     */
    public void onHandleResult(List<Long> regionIds) {
        if (publishSubject != null) {
            publishSubject.onNext(regionIds);
            publishSubject.onComplete();
        }
    }

    public Observable<List<Long>> requestRegions(Activity activity, @Nullable long[] prechosenRegionIds,
                                                 boolean multiChoice, boolean showCities) {
        HierarchicalRegionsActivity.pickRegions(activity, prechosenRegionIds, multiChoice, showCities);
        return publishSubject = PublishSubject.create();
    }

    private RxRegionPicker() {
    }
}
