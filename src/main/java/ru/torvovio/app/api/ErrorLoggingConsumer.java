/*
 * Supplies shared RxJava consumers that mostly report stream errors through Timber. Thirty
 * prebuilt static instances, one per kind from 0 to 29, are provided, and accept switches on the
 * kind to decide how to cast and handle each value. Kinds 0, 4, 17 and 19 receive ordinary values
 * rather than errors and pass them to helpers on the client or screen classes; kinds 1 and 12 hand
 * errors to helpers, kind 15 adds a fixed message, and the rest log the throwable alone. The
 * static handle method performs the same plain logging for use as a method reference.
 */
package ru.torvovio.app.api;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.api.push.PushParams;
import ru.torvovio.app.authentication.login.LoginActivity;
import ru.torvovio.app.authentication.register.ContractorRegisterStep1Fragment;
import ru.torvovio.app.authentication.register.ContractorRegisterStep2Fragment;
import ru.torvovio.app.database.ProfileAndCustomer;

import timber.log.Timber;

/**
 * Shared RxJava consumer; most kinds log errors, a few forward the value to a handler.
 *
 */
public final class ErrorLoggingConsumer implements Consumer {

    /**
     * Each instance holds nothing but its kind, so a single shared object per kind can serve any
     * number of subscriptions.
     */
    public static final ErrorLoggingConsumer handler0 = new ErrorLoggingConsumer(0);
    public static final ErrorLoggingConsumer handler1 = new ErrorLoggingConsumer(1);
    public static final ErrorLoggingConsumer handler2 = new ErrorLoggingConsumer(2);
    public static final ErrorLoggingConsumer handler3 = new ErrorLoggingConsumer(3);
    public static final ErrorLoggingConsumer handler4 = new ErrorLoggingConsumer(4);
    public static final ErrorLoggingConsumer handler5 = new ErrorLoggingConsumer(5);
    public static final ErrorLoggingConsumer handler6 = new ErrorLoggingConsumer(6);
    public static final ErrorLoggingConsumer handler7 = new ErrorLoggingConsumer(7);
    public static final ErrorLoggingConsumer handler8 = new ErrorLoggingConsumer(8);
    public static final ErrorLoggingConsumer handler9 = new ErrorLoggingConsumer(9);
    public static final ErrorLoggingConsumer handler10 = new ErrorLoggingConsumer(10);
    public static final ErrorLoggingConsumer handler11 = new ErrorLoggingConsumer(11);
    public static final ErrorLoggingConsumer handler12 = new ErrorLoggingConsumer(12);
    public static final ErrorLoggingConsumer handler13 = new ErrorLoggingConsumer(13);
    public static final ErrorLoggingConsumer handler14 = new ErrorLoggingConsumer(14);
    public static final ErrorLoggingConsumer handler15 = new ErrorLoggingConsumer(15);
    public static final ErrorLoggingConsumer handler16 = new ErrorLoggingConsumer(16);
    public static final ErrorLoggingConsumer handler17 = new ErrorLoggingConsumer(17);
    public static final ErrorLoggingConsumer handler18 = new ErrorLoggingConsumer(18);
    public static final ErrorLoggingConsumer handler19 = new ErrorLoggingConsumer(19);
    public static final ErrorLoggingConsumer handler20 = new ErrorLoggingConsumer(20);
    public static final ErrorLoggingConsumer handler21 = new ErrorLoggingConsumer(21);
    public static final ErrorLoggingConsumer handler22 = new ErrorLoggingConsumer(22);
    public static final ErrorLoggingConsumer handler23 = new ErrorLoggingConsumer(23);
    public static final ErrorLoggingConsumer handler24 = new ErrorLoggingConsumer(24);
    public static final ErrorLoggingConsumer handler25 = new ErrorLoggingConsumer(25);
    public static final ErrorLoggingConsumer handler26 = new ErrorLoggingConsumer(26);
    public static final ErrorLoggingConsumer handler27 = new ErrorLoggingConsumer(27);
    public static final ErrorLoggingConsumer handler28 = new ErrorLoggingConsumer(28);
    public static final ErrorLoggingConsumer handler29 = new ErrorLoggingConsumer(29);
    /**
     * Selects the branch in accept; set once in the constructor and never changed.
     */
    public final int kind;

    /**
     * The error consumer the login screens subscribe with; it logs like the other logging kinds.
     */
    public static final ErrorLoggingConsumer handler = handler2;

    /**
     * Logs a stream error; the login and registration screens pass it as a method reference.
     */
    public static void handle(Throwable throwable) {
        Timber.e(throwable);
    }

    /**
     * Any int is accepted; values with no matching case, including 29 and negatives, fall to the
     * default branch and log.
     */
    public ErrorLoggingConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) throws Exception {
        // Each case casts o to the type its subscribers emit; feeding a kind a value of another
        // type throws ClassCastException from accept.
        switch (kind) {
            case 0: {
                // The only kind whose value is a ProfileAndCustomer; it is passed on rather than
                // treated as an error.
                TorvovioClient.logProfileAndCustomer((ProfileAndCustomer) o);
                break;
            }
            case 1: {
                // Delegates the throwable to a client helper instead of logging it here.
                TorvovioClient.logPrefetchError((Throwable) o);
                break;
            }
            case 2: {
                // Kinds 2, 3, 5 through 11, 13, 14, 16, 18 and 20 through 28 all log the bare
                // throwable the same way as this case.
                Timber.e((Throwable) o);
                break;
            }
            case 3: {
                Timber.e((Throwable) o);
                break;
            }
            case 4: {
                // Receives push parameters, not an error.
                LoginActivity.logFcmRegistration((PushParams) o);
                break;
            }
            case 5: {
                Timber.e((Throwable) o);
                break;
            }
            case 6: {
                Timber.e((Throwable) o);
                break;
            }
            case 7: {
                Timber.e((Throwable) o);
                break;
            }
            case 8: {
                Timber.e((Throwable) o);
                break;
            }
            case 9: {
                Timber.e((Throwable) o);
                break;
            }
            case 10: {
                Timber.e((Throwable) o);
                break;
            }
            case 11: {
                Timber.e((Throwable) o);
                break;
            }
            case 12: {
                // Error handling is delegated to the registration step-one screen's helper.
                ContractorRegisterStep1Fragment.logClickError((Throwable) o);
                break;
            }
            case 13: {
                Timber.e((Throwable) o);
                break;
            }
            case 14: {
                Timber.e((Throwable) o);
                break;
            }
            case 15: {
                // Only kind that attaches a message to the logged throwable.
                Timber.e((Throwable) o, "Error while receiving clicks from proceedButton");
                break;
            }
            case 16: {
                Timber.e((Throwable) o);
                break;
            }
            case 17: {
                // Kinds 17 and 19 take entered text, handing phone and email code text
                // respectively to step-two screen helpers.
                ContractorRegisterStep2Fragment.ignorePhoneCodeText((CharSequence) o);
                break;
            }
            case 18: {
                Timber.e((Throwable) o);
                break;
            }
            case 19: {
                ContractorRegisterStep2Fragment.ignoreEmailCodeText((CharSequence) o);
                break;
            }
            case 20: {
                Timber.e((Throwable) o);
                break;
            }
            case 21: {
                Timber.e((Throwable) o);
                break;
            }
            case 22: {
                Timber.e((Throwable) o);
                break;
            }
            case 23: {
                Timber.e((Throwable) o);
                break;
            }
            case 24: {
                Timber.e((Throwable) o);
                break;
            }
            case 25: {
                Timber.e((Throwable) o);
                break;
            }
            case 26: {
                Timber.e((Throwable) o);
                break;
            }
            case 27: {
                Timber.e((Throwable) o);
                break;
            }
            case 28: {
                Timber.e((Throwable) o);
                break;
            }
            default: {
                // Reached by handler29 and by any kind without a case.
                Timber.e((Throwable) o);
            }
        }
    }
}
