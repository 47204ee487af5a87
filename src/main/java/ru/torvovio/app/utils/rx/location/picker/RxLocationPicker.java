package ru.torvovio.app.utils.rx.location.picker;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import ru.torvovio.app.map.MapActivityExt;
import ru.torvovio.app.utils.geo.GeoPoint;

/**
 * Opens the map picker and hands its (name, point) result to the subscriber. The activity that
 * started the picker relays the result here from onActivityResult.
 *
 * @see ru.torvovio.app.regions.picker.flat.gorod.RxGorodPicker
 */
public class RxLocationPicker {

    private static RxLocationPicker INSTANCE;
    private PublishSubject<Pair<String, GeoPoint>> publishSubject;

    public static synchronized RxLocationPicker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RxLocationPicker();
        }
        return INSTANCE;
    }

    /**
     * Emits once and completes; results with no request pending are dropped.
     */
    public void onHandleResult(Pair<String, GeoPoint> result) {
        if (publishSubject != null) {
            publishSubject.onNext(result);
            publishSubject.onComplete();
        }
    }

    public Observable<Pair<String, GeoPoint>> requestLocation(Activity activity, String title, @Nullable GeoPoint geoPoint) {
        MapActivityExt.pickGeoPos(activity, title, geoPoint);
        return publishSubject = PublishSubject.create();
    }

    private RxLocationPicker() {
    }
}
