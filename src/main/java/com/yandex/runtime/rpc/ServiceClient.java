/*
 * A client named by clientId; its handle method takes a message and returns a boolean.
 */
package com.yandex.runtime.rpc;

import androidx.annotation.NonNull;

public interface ServiceClient {
    @NonNull
    String clientId();

    boolean handle(
            @NonNull byte[] message);
}
