/*
 * Wraps RxJava2CallAdapterFactory so that each Rx stream Retrofit builds for an API method logs
 * its failure, with the HTTP method and URL, before the error reaches the subscriber. get
 * delegates to the wrapped factory and wraps the adapter it returns. adapt then adds doOnError to
 * whichever of the five Rx types came back.
 */
package ru.torvovio.app.utils.rx.network.error;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import timber.log.Timber;

/**
 * RxJava2CallAdapterFactory whose streams log the failed call (method and url) before the error
 * goes on to the subscriber.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJava2CallAdapterFactory original;

    private RxErrorHandlingCallAdapterFactory(RxJava2CallAdapterFactory original) {
        this.original = original;
    }

    /**
     * The scheduler goes to the wrapped factory, which subscribes calls on it; the logging adds no
     * scheduling of its own.
     */
    public static CallAdapter.Factory createWithScheduler(Scheduler scheduler) {
        return new RxErrorHandlingCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler));
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) original.get(returnType, annotations, retrofit);
        if (adapter == null) {
            // Null tells Retrofit that this factory cannot adapt the return type, so Retrofit
            // tries the next registered factory.
            return null;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                // The body type stays the same, so converters see the type they would see without
                // the wrapper.
                return adapter.responseType();
            }

            @Override
            public Object adapt(@NonNull Call<Object> call) {
                Object stream = adapter.adapt(call);
                // Built once per adapted call: the method, a space, then the full URL with its
                // query.
                String name = call.request().method() + " " + call.request().url();
                if (stream instanceof Observable) {
                    return ((Observable<?>) stream).doOnError(e -> log(name, e));
                } else if (stream instanceof Single) {
                    return ((Single<?>) stream).doOnError(e -> log(name, e));
                } else if (stream instanceof Maybe) {
                    return ((Maybe<?>) stream).doOnError(e -> log(name, e));
                } else if (stream instanceof Flowable) {
                    return ((Flowable<?>) stream).doOnError(e -> log(name, e));
                } else if (stream instanceof Completable) {
                    return ((Completable) stream).doOnError(e -> log(name, e));
                }
                // Any other kind of result is returned without logging.
                return stream;
            }
        };
    }

    private static void log(String call, Throwable e) {
        // Logged at warn level with the stack trace; doOnError lets the error itself continue to
        // the subscriber.
        Timber.w(e, "%s failed", call);
    }
}
