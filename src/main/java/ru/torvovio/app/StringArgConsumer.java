/*
 * Carries a PreorderOnLoginActivity and a string captured at subscription, so the results of
 * checking a user or login are reported together with that string. Kind 2 expects a Boolean and
 * kind 0 passes the item untyped. Kind 1, and kind 3 and above, expect a Throwable, so those
 * instances fit only where an error is delivered.
 */
package ru.torvovio.app;

import io.reactivex.functions.Consumer;

// Forwards emitted values with a string argument to the callback selected by kind.
public final  class StringArgConsumer implements Consumer {
    
    final public int kind;
    final public PreorderOnLoginActivity activity;
    final public String text;

    public StringArgConsumer(PreorderOnLoginActivity activity, String text, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }
    
    @Override
    public final void accept(Object _arg) {
        switch (this.kind) {
            case 0: { PreorderOnLoginActivity.onExistingUserFound(activity, text, _arg); break; }
            case 1: { PreorderOnLoginActivity.onLoginCheckFailed(activity, text, (Throwable) _arg); break; }
            case 2: { PreorderOnLoginActivity.onLoginCheckResult(activity, text, (Boolean) _arg); break; }
            default: { PreorderOnLoginActivity.onUserCheckFailed(activity, text, (Throwable) _arg); break; }
        }
    }
}
