/*
 * Holds a PreorderOnLoginActivity so its streams can deliver registration and send failures and
 * button click events to static handlers, with the activity as the first argument. Kinds 0 and 1
 * expect Throwable items. Kind 2 and every other value expect a Unit: kind 2 handles the send
 * button and the rest open the order editor.
 */
package ru.torvovio.app;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

// Forwards emitted values to the PreorderOnLoginActivity callback selected by kind.
public final  class PreorderOnLoginConsumer implements Consumer {
    
    final public int kind;
    final public PreorderOnLoginActivity activity;

    public PreorderOnLoginConsumer(PreorderOnLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void accept(Object _arg) {
        switch (this.kind) {
            case 0: { PreorderOnLoginActivity.onRegistrationFailed(activity, (Throwable) _arg); break; }
            case 1: { PreorderOnLoginActivity.onSendOrderFailed(activity, (Throwable) _arg); break; }
            case 2: { PreorderOnLoginActivity.onSendButtonClick(activity, (Unit) _arg); break; }
            default: { PreorderOnLoginActivity.openOrderEditor(activity, (Unit) _arg); break; }
        }
    }
}
