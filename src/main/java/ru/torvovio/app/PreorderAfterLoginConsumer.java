/*
 * Holds a PreorderAfterLoginActivity so that streams on that screen can report an upload click, a
 * saved order or a failed send to its static handlers. Kind 0 expects a Unit and kind 1 passes any
 * object on uncast. Every other kind expects a Throwable.
 */
package ru.torvovio.app;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

// Forwards emitted values to the PreorderAfterLoginActivity callback selected by kind.
public final  class PreorderAfterLoginConsumer implements Consumer {
    
    final public int kind;
    final public PreorderAfterLoginActivity activity;

    public PreorderAfterLoginConsumer(PreorderAfterLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void accept(Object _arg) {
        switch (this.kind) {
            case 0: { PreorderAfterLoginActivity.onUploadClicked(activity, (Unit) _arg); break; }
            case 1: { PreorderAfterLoginActivity.onOrderSaved(activity, _arg); break; }
            default: { PreorderAfterLoginActivity.sendOrderFailure(activity, (Throwable) _arg); break; }
        }
    }
}
