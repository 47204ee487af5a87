/*
 * Passes Facebook callback outcomes to an RxJava MaybeEmitter: a result succeeds the Maybe, a
 * cancel completes it empty, and an error is wrapped in a Throwable. setEmitter must be called
 * before any callback arrives, since each callback uses the stored emitter.
 */
package ru.torvovio.app.utils.fb;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import io.reactivex.MaybeEmitter;

public class ReactiveLoginCallback<T> implements FacebookCallback<T> {
    private MaybeEmitter<T> emitter;

    @Override
    public void onCancel() {
        emitter.onComplete();
    }

    @Override
    public void onError(FacebookException error) {
        emitter.onError(new Throwable(error));
    }

    @Override
    public void onSuccess(T result) {
        emitter.onSuccess(result);
    }

    public void setEmitter(MaybeEmitter<T> emitter) {
        this.emitter = emitter;
    }
}
