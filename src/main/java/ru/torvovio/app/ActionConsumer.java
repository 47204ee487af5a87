/*
 * Twelve singleton consumers, one for each kind from 0 to 11, let RxJava subscriptions reuse one
 * object instead of building their own to pass values and errors to static logging and handling
 * methods. Each instance holds only its kind. accept casts the emitted item to the type its target
 * expects, so an item of the wrong type fails there with a ClassCastException.
 */
package ru.torvovio.app;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileAndCustomer;

import timber.log.Timber;

// Shared stateless consumers; each instance forwards to the callback selected by kind.
public final  class ActionConsumer implements Consumer {
    
    /**
     * Kind 0 expects a Double and kind 5 expects a ProfileAndCustomer. Kinds 1 to 4 and 6 to 11
     * expect a Throwable.
     */
    final public static ActionConsumer maxBudgetLogger = new ActionConsumer(0);
    final public static ActionConsumer profileErrorLogger = new ActionConsumer(1);
    final public static ActionConsumer uploadClickErrorLogger = new ActionConsumer(2);
    final public static ActionConsumer sendButtonErrorLogger = new ActionConsumer(3);
    final public static ActionConsumer gotoFullmodeErrorLogger = new ActionConsumer(4);
    final public static ActionConsumer profilePrefetchedHandler = new ActionConsumer(5);
    final public static ActionConsumer profilePrefetchErrorLogger = new ActionConsumer(6);
    final public static ActionConsumer errorLogger = new ActionConsumer(7);
    final public static ActionConsumer rxErrorHandler = new ActionConsumer(8);
    final public static ActionConsumer secondErrorLogger = new ActionConsumer(9);
    final public static ActionConsumer thirdErrorLogger = new ActionConsumer(10);
    final public static ActionConsumer fourthErrorLogger = new ActionConsumer(11);
    
    /**
     * The kind is fixed at construction, so an instance always routes to the same target.
     */
    final public int kind;

    public ActionConsumer(int kind) {
        this.kind = kind;
    }
    
    @Override
    public final void accept(Object _arg) {
        // Kinds 7, 9 and 10 and any unlisted value, including 11 and anything built through the
        // public constructor, log the Throwable through Timber.e. Only case 8 sends errors to
        // TorvovioApplication.handleRxError.
        switch (this.kind) {
            case 0: { NavDrawerActivity$1.logMaxBudget((Double) _arg); break; }
            case 1: { NavDrawerActivity$1.logProfileError((Throwable) _arg); break; }
            case 2: { PreorderAfterLoginActivity.logUploadClickError((Throwable) _arg); break; }
            case 3: { PreorderOnLoginActivity.logSendButtonError((Throwable) _arg); break; }
            case 4: { PreorderOnLoginActivity.logGotoFullmodeError((Throwable) _arg); break; }
            case 5: { PreorderOnLoginActivity.onProfilePrefetched((ProfileAndCustomer) _arg); break; }
            case 6: { PreorderOnLoginActivity.logProfilePrefetchError((Throwable) _arg); break; }
            case 7: { Timber.e((Throwable) _arg); break; }
            case 8: { TorvovioApplication.handleRxError((Throwable) _arg); break; }
            case 9: { Timber.e((Throwable) _arg); break; }
            case 10: { Timber.e((Throwable) _arg); break; }
            default: { Timber.e((Throwable) _arg); break; }
        }
    }
}
