/*
 * A single RxJava Consumer type that stands in for many small callbacks. Each shared instance
 * carries a fixed kind, and accept switches on that kind to decide what to do with the emitted
 * value. Most kinds log the value as a Throwable through Timber, and three of them add a fixed
 * message. Kind 2 forwards a ProfileAndCustomer and kind 3 a prefetch error to static
 * OrderEditActivity handlers, and every remaining kind reaches the SMS code countdown error
 * handler. Instances hold no other state, so any number of subscriptions can share one.
 */
package ru.torvovio.app.order.edit;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileAndCustomer;
import ru.torvovio.app.utils.timer.SmsCodeRequestTimer;

import timber.log.Timber;

public final class ErrorLogConsumer implements Consumer {
    /**
     * Seventeen shared instances cover kinds 0 to 16. INSTANCE_16 is the only one among them that
     * reaches the default branch, because every lower kind has its own case.
     */
    public static final ErrorLogConsumer INSTANCE_0 = new ErrorLogConsumer(0);
    public static final ErrorLogConsumer INSTANCE_1 = new ErrorLogConsumer(1);
    public static final ErrorLogConsumer INSTANCE_10 = new ErrorLogConsumer(10);
    public static final ErrorLogConsumer INSTANCE_11 = new ErrorLogConsumer(11);
    public static final ErrorLogConsumer INSTANCE_12 = new ErrorLogConsumer(12);
    public static final ErrorLogConsumer INSTANCE_13 = new ErrorLogConsumer(13);
    public static final ErrorLogConsumer INSTANCE_14 = new ErrorLogConsumer(14);
    public static final ErrorLogConsumer INSTANCE_15 = new ErrorLogConsumer(15);
    public static final ErrorLogConsumer INSTANCE_16 = new ErrorLogConsumer(16);
    public static final ErrorLogConsumer INSTANCE_2 = new ErrorLogConsumer(2);
    public static final ErrorLogConsumer INSTANCE_3 = new ErrorLogConsumer(3);
    public static final ErrorLogConsumer INSTANCE_4 = new ErrorLogConsumer(4);
    public static final ErrorLogConsumer INSTANCE_5 = new ErrorLogConsumer(5);
    public static final ErrorLogConsumer INSTANCE_6 = new ErrorLogConsumer(6);
    public static final ErrorLogConsumer INSTANCE_7 = new ErrorLogConsumer(7);
    public static final ErrorLogConsumer INSTANCE_8 = new ErrorLogConsumer(8);
    public static final ErrorLogConsumer INSTANCE_9 = new ErrorLogConsumer(9);
    /**
     * Chooses the branch taken in accept. It is fixed at construction, so an instance always does
     * the same thing.
     */
    public final int kind;

    public ErrorLogConsumer(int kind) {
        this.kind = kind;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        // The cast depends on the kind. Kind 2 must be subscribed only to ProfileAndCustomer
        // values and every other kind only to Throwable values, or the cast throws
        // ClassCastException inside accept.
        switch (this.kind) {
            case 0:
                Timber.e((Throwable) obj);
                return;
            case 1:
                Timber.e((Throwable) obj);
                return;
            case 2:
                OrderEditActivity.onProfileAndCustomerPrefetched((ProfileAndCustomer) obj);
                return;
            case 3:
                OrderEditActivity.onProfilePrefetchError((Throwable) obj);
                return;
            case 4:
                Timber.e((Throwable) obj);
                return;
            case 5:
                Timber.e((Throwable) obj);
                return;
            case 6:
                Timber.e((Throwable) obj);
                return;
            case 7:
                Timber.e((Throwable) obj);
                return;
            case 8:
                Timber.e((Throwable) obj);
                return;
            case 9:
                Timber.e((Throwable) obj);
                return;
            case 10:
                Timber.e((Throwable) obj);
                return;
            case 11:
                Timber.e((Throwable) obj, "error after items visible page changed");
                return;
            case 12:
                Timber.e((Throwable) obj, "error after reviews filter selected");
                return;
            case 13:
                Timber.e((Throwable) obj, "error after cache updated for filter id");
                return;
            case 14:
                Timber.e((Throwable) obj);
                return;
            case 15:
                Timber.e((Throwable) obj);
                return;
            // Reached by kind 16, and also by any kind above 16 or below 0 passed to the public
            // constructor.
            default:
                SmsCodeRequestTimer.onCountdownError((Throwable) obj);
                return;
        }
    }
}
