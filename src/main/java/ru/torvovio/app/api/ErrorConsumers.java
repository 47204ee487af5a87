package ru.torvovio.app.api;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Error consumers of the registration step 4 pickers and register button: each logs the error
 * through Timber.
 */
public final class ErrorConsumers {

    public static final Consumer<Throwable> LOCATION_PICK_ERROR = Timber::e;
    public static final Consumer<Throwable> REGIONS_PICK_ERROR = Timber::e;
    public static final Consumer<Throwable> CATEGORIES_PICK_ERROR = Timber::e;
    public static final Consumer<Throwable> REGISTER_CLICK_ERROR = Timber::e;

    private ErrorConsumers() {}
}
