/*
 * Supplies shared RxJava error consumers that log the received Throwable at error level through
 * Timber.
 */
package ru.torvovio.app.review;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Logs the received error with Timber.
 */
public final class ErrorLogConsumer implements Consumer {
    /**
     * Nine prebuilt instances differ only in kind; accept ignores kind, so each one logs
     * identically and callers can share any of them.
     */
    public static final ErrorLogConsumer ERROR_LOGGER_0 = new ErrorLogConsumer(0);
    public static final ErrorLogConsumer ERROR_LOGGER_1 = new ErrorLogConsumer(1);
    public static final ErrorLogConsumer ERROR_LOGGER_2 = new ErrorLogConsumer(2);
    public static final ErrorLogConsumer ERROR_LOGGER_3 = new ErrorLogConsumer(3);
    public static final ErrorLogConsumer ERROR_LOGGER_4 = new ErrorLogConsumer(4);
    public static final ErrorLogConsumer ERROR_LOGGER_5 = new ErrorLogConsumer(5);
    public static final ErrorLogConsumer ERROR_LOGGER_6 = new ErrorLogConsumer(6);
    public static final ErrorLogConsumer ERROR_LOGGER_7 = new ErrorLogConsumer(7);
    public static final ErrorLogConsumer ERROR_LOGGER_8 = new ErrorLogConsumer(8);

    public final int kind;

    public ErrorLogConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
            // The value must be a Throwable; anything else throws ClassCastException before
            // anything is logged.
            default: Timber.e((Throwable) t);
        }
    }
}
