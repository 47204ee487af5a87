/*
 * Has a single callback, onFirstConnect, which RPC.notifyOnFirstConnect forwards to the registered
 * delegate.
 */
package com.yandex.runtime.rpc;

public interface IServiceDelegate {
    void onFirstConnect();
}
