/*
 * Supplies ready-made Consumer instances, one per index, whose accept logs a Throwable through
 * Timber or, for two indexes, hands the value to a handler elsewhere. An instance keeps only its
 * index, so one constant can be passed to many subscriptions at the same time. Index 7 expects a
 * SearchViewQueryTextEvent rather than an error, index 28 passes the error to OrderEditActivity,
 * and index 16 logs with a fixed message; all other indexes, including the named constants built
 * with 29, log the throwable alone.
 */
package ru.torvovio.app.customer;

import com.jakewharton.rxbinding3.appcompat.SearchViewQueryTextEvent;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.map.suggest.SuggestAddressActivity;
import ru.torvovio.app.order.edit.OrderEditActivity;

import timber.log.Timber;

// Shared stateless consumers; most of them only log the received error.
public final class ErrorLogConsumer implements Consumer {
    /**
     * Built once when the class loads; indexes 0 to 28 each reach their own case, and 29 is not a
     * case, so it falls to the default branch.
     */
    public static final ErrorLogConsumer handler0 = new ErrorLogConsumer(0);
    public static final ErrorLogConsumer handler1 = new ErrorLogConsumer(1);
    public static final ErrorLogConsumer handler2 = new ErrorLogConsumer(2);
    public static final ErrorLogConsumer handler3 = new ErrorLogConsumer(3);
    public static final ErrorLogConsumer handler4 = new ErrorLogConsumer(4);
    public static final ErrorLogConsumer handler5 = new ErrorLogConsumer(5);
    public static final ErrorLogConsumer handler6 = new ErrorLogConsumer(6);
    public static final ErrorLogConsumer handler7 = new ErrorLogConsumer(7);
    public static final ErrorLogConsumer handler8 = new ErrorLogConsumer(8);
    public static final ErrorLogConsumer handler9 = new ErrorLogConsumer(9);
    public static final ErrorLogConsumer handler10 = new ErrorLogConsumer(10);
    public static final ErrorLogConsumer handler11 = new ErrorLogConsumer(11);
    public static final ErrorLogConsumer handler12 = new ErrorLogConsumer(12);
    public static final ErrorLogConsumer handler13 = new ErrorLogConsumer(13);
    public static final ErrorLogConsumer handler14 = new ErrorLogConsumer(14);
    public static final ErrorLogConsumer handler15 = new ErrorLogConsumer(15);
    public static final ErrorLogConsumer handler16 = new ErrorLogConsumer(16);
    public static final ErrorLogConsumer handler17 = new ErrorLogConsumer(17);
    public static final ErrorLogConsumer handler18 = new ErrorLogConsumer(18);
    public static final ErrorLogConsumer handler19 = new ErrorLogConsumer(19);
    public static final ErrorLogConsumer handler20 = new ErrorLogConsumer(20);
    public static final ErrorLogConsumer handler21 = new ErrorLogConsumer(21);
    public static final ErrorLogConsumer handler22 = new ErrorLogConsumer(22);
    public static final ErrorLogConsumer handler23 = new ErrorLogConsumer(23);
    public static final ErrorLogConsumer handler24 = new ErrorLogConsumer(24);
    public static final ErrorLogConsumer handler25 = new ErrorLogConsumer(25);
    public static final ErrorLogConsumer handler26 = new ErrorLogConsumer(26);
    public static final ErrorLogConsumer handler27 = new ErrorLogConsumer(27);
    public static final ErrorLogConsumer handler28 = new ErrorLogConsumer(28);
    public static final ErrorLogConsumer handler29 = new ErrorLogConsumer(29);
    // Named constants the callers use; each logs the error like the default case.
    public static final ErrorLogConsumer HANDLER = new ErrorLogConsumer(29);
    public static final ErrorLogConsumer APP_INSTANCE_ID = new ErrorLogConsumer(29);
    public static final ErrorLogConsumer APP_VERSION = new ErrorLogConsumer(29);
    /**
     * Each of these constants is a distinct object even though they share index 29, so comparing
     * two of them with == gives false although they behave the same.
     */
    public static final ErrorLogConsumer defaultConsumer = new ErrorLogConsumer(29);
    public static final ErrorLogConsumer ON_ERROR = new ErrorLogConsumer(29);
    public static final ErrorLogConsumer COMING_PAID_ERROR = new ErrorLogConsumer(29);
    public static final ErrorLogConsumer FILLED_OFFER_INSERT_ERROR = new ErrorLogConsumer(29);
    public static final ErrorLogConsumer OFFER_TIME_LIMITED_ERROR = new ErrorLogConsumer(29);
    public static final ErrorLogConsumer SEND_BUTTON_STATE_ERROR = new ErrorLogConsumer(29);
    /**
     * Fixed at construction; a value outside 0 to 28, such as 29 or -1, is handled by the default
     * branch.
     */
    public final int switchIndex;

    public ErrorLogConsumer(int switchIndex) {
        this.switchIndex = switchIndex;
    }

    @Override
    public final void accept(Object value) throws Exception {
        // Every branch casts value before use, so a value of the wrong type for the index throws
        // ClassCastException out of accept instead of being logged.
        switch(this.switchIndex) {
            case 0:
                Timber.e((Throwable)value);
                break;
            case 1:
                Timber.e((Throwable)value);
                break;
            case 2:
                Timber.e((Throwable)value);
                break;
            case 3:
                Timber.e((Throwable)value);
                break;
            case 4:
                Timber.e((Throwable)value);
                break;
            case 5:
                Timber.e((Throwable)value);
                break;
            case 6:
                Timber.e((Throwable)value);
                break;
            case 7:
                // The only branch that takes a query text event instead of an error, so handler7
                // fits only a stream of SearchView query events.
                SuggestAddressActivity.clearFocusOnSubmit((SearchViewQueryTextEvent)value);
                break;
            case 8:
                Timber.e((Throwable)value);
                break;
            case 9:
                Timber.e((Throwable)value);
                break;
            case 10:
                Timber.e((Throwable)value);
                break;
            case 11:
                Timber.e((Throwable)value);
                break;
            case 12:
                Timber.e((Throwable)value);
                break;
            case 13:
                Timber.e((Throwable)value);
                break;
            case 14:
                Timber.e((Throwable)value);
                break;
            case 15:
                Timber.e((Throwable)value);
                break;
            case 16:
                // The error of ThreadListFragment's page requests, logged with its message.
                Timber.e((Throwable)value, "failed to enqueueListThreads on visible page change");
                break;
            case 17:
                Timber.e((Throwable)value);
                break;
            case 18:
                Timber.e((Throwable)value);
                break;
            case 19:
                Timber.e((Throwable)value);
                break;
            case 20:
                Timber.e((Throwable)value);
                break;
            case 21:
                Timber.e((Throwable)value);
                break;
            case 22:
                Timber.e((Throwable)value);
                break;
            case 23:
                Timber.e((Throwable)value);
                break;
            case 24:
                Timber.e((Throwable)value);
                break;
            case 25:
                Timber.e((Throwable)value);
                break;
            case 26:
                Timber.e((Throwable)value);
                break;
            case 27:
                Timber.e((Throwable)value);
                break;
            case 28:
                // Here the error goes to OrderEditActivity's handler instead of being written to
                // the log directly.
                OrderEditActivity.onSendClickError((Throwable)value);
                break;
            default:
                // Reached by index 29 and any index without a case, so for example new
                // ErrorLogConsumer(-1) also just logs the throwable.
                Timber.e((Throwable)value);
        }
    }
}
