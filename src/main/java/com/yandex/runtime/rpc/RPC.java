/*
 * Static holder for one IServiceDelegate: initialize stores it and notifyOnFirstConnect calls it.
 */
package com.yandex.runtime.rpc;

public final class RPC {
    public static void initialize(
            IServiceDelegate delegate) {
        delegate_ = delegate;
    }

    /**
     * Calls through delegate_ without a null check, so initialize must run first.
     */
    public static void notifyOnFirstConnect() {
        delegate_.onFirstConnect();
    }

    public static IServiceDelegate delegate_;
}
