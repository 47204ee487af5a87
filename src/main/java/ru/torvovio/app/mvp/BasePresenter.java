/*
 * A base for presenters that holds the view and collects Rx subscriptions in one
 * CompositeDisposable. stop() disposes all subscriptions added so far. clear() leaves the
 * container usable, so subscriptions added after a later start are still tracked.
 */
package ru.torvovio.app.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@SuppressWarnings({"WeakerAccess", "UnusedParameters"})
public abstract class BasePresenter<V> {
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public final V view;

    public BasePresenter(V _view) {
        view = _view;
    }

    public void addSubscription(Disposable subscription) {
        compositeDisposable.add(subscription);
    }

    public void start() {
    }

    public void stop() {
        compositeDisposable.clear();
    }

}
