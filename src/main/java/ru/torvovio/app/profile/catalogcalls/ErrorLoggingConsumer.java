/*
 * Logs a Throwable through Timber. The shared instances serve as error handlers for subscriptions.
 * accept casts its argument, so a non-Throwable throws ClassCastException.
 */
package ru.torvovio.app.profile.catalogcalls;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ErrorLoggingConsumer implements Consumer {
    public static final ErrorLoggingConsumer DEFAULT_LOGGER = new ErrorLoggingConsumer(0);
    public static final ErrorLoggingConsumer SECOND_LOGGER = new ErrorLoggingConsumer(1);
    public static final ErrorLoggingConsumer THIRD_LOGGER = new ErrorLoggingConsumer(2);
    public final int mode;

    public ErrorLoggingConsumer(int mode) {
        this.mode = mode;
    }

    public final void accept(Object obj) {
        Timber.e((Throwable) obj);
    }
}
