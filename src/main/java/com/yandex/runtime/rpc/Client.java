/*
 * Takes a raw byte-array message; unlike IClient.handle, it declares no RemoteException.
 */
package com.yandex.runtime.rpc;

import androidx.annotation.NonNull;

public interface Client {
    void handle(
            @NonNull byte[] message);
}
