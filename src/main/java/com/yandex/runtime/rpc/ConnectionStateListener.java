/*
 * Connection-change callback that also has an isValid check, with the new state passed as a
 * boolean.
 */
package com.yandex.runtime.rpc;

public interface ConnectionStateListener {
    boolean isValid();

    void onConnectionStateChanged(
            boolean isConnected);
}
