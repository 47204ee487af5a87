/*
 * Rx transformer that holds back an upstream Observable until a delay of the given milliseconds
 * has passed since subscription, then passes items through unchanged.
 */
package ru.torvovio.app.utils.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MinTimeTransformer<T> implements ObservableTransformer<T, T> {

    private long time;

    public MinTimeTransformer(long time) {
        this.time = time;
    }

    public static <T> MinTimeTransformer<T> minTime(long time) {
        return new MinTimeTransformer<>(time);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {

        // combineLatest emits nothing until the delayed timer fires, and items that arrive earlier
        // collapse into the latest one. With time 500, items at 100 and 300 ms give only the
        // second item, at 500 ms. Later items pass at once, and the timestamp value is ignored.
        return Observable.combineLatest(
                upstream,
                Observable.just(System.currentTimeMillis())
                        .delay(time, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation()),
                (t, timePassed) -> t
        );
    }
}
