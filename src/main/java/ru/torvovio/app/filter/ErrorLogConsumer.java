/*
 * RxJava error consumer that logs each received Throwable through Timber at error level.
 */
package ru.torvovio.app.filter;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ErrorLogConsumer implements Consumer {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer(0);
    public static final ErrorLogConsumer ALT_INSTANCE = new ErrorLogConsumer(1);
    public final int kind;

    public ErrorLogConsumer(int kind) {
        this.kind = kind;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Every kind, including both shared instances, takes the default branch, so kind does not
        // change behaviour. The input must be a Throwable.
        switch (kind) {
            default:
                Timber.e((Throwable) obj);
                return;
        }
    }
}
