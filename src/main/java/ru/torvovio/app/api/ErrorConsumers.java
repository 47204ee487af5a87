package ru.torvovio.app.api;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Shared error consumers of the contractor registration pickers: each logs its error with the
 * action that failed.
 */
public final class ErrorConsumers {
    public static final Consumer<Throwable> LOCATION_PICK_ERROR = e -> Timber.e(e, "location pick failed");
    public static final Consumer<Throwable> REGIONS_PICK_ERROR = e -> Timber.e(e, "regions pick failed");
    public static final Consumer<Throwable> CATEGORIES_PICK_ERROR = e -> Timber.e(e, "categories pick failed");
    public static final Consumer<Throwable> REGISTER_CLICK_ERROR = e -> Timber.e(e, "register click failed");

    private ErrorConsumers() {
    }
}
