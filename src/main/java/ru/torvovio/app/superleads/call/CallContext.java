/*
 * Holds one CallStrategy fixed at construction and forwards each doCall to it.
 */
package ru.torvovio.app.superleads.call;

import androidx.annotation.NonNull;

public class CallContext {

    private CallStrategy strategy;

    public CallContext(@NonNull CallStrategy strategy) {
        this.strategy = strategy;
    }

    public void doCall(@NonNull CallInfo info) {
        strategy.call(info);
    }
}
