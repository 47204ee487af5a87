/*
 * Wraps an identifier callback so that only the first notification reaches it, whether that
 * notification is a receipt or an error.
 */
package com.yandex.metrica.impl.cache;

import androidx.annotation.NonNull;

import com.yandex.metrica.IIdentifierCallback;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class IdentifierCallbackHolder {

    /**
     * A no-op that takes the real callback's place after the first notification, so later
     * notifications are silently dropped.
     */
    public static final IIdentifierCallback EMPTY_CALLBACK = new IIdentifierCallback() {
        @Override
        public void onReceive(Map<String, String> identifiers) {
        }

        @Override
        public void onRequestError(IIdentifierCallback.Reason reason) {
        }
    };

    @NonNull
    public final AtomicReference<IIdentifierCallback> callbackRef;

    public IdentifierCallbackHolder(@NonNull IIdentifierCallback callback) {
        this.callbackRef = new AtomicReference<IIdentifierCallback>(callback);
    }

    // the callback is swapped for a no-op, so it is notified at most once
    public void notifyReceived(Map<String, String> identifiers) {
        callbackRef.getAndSet(EMPTY_CALLBACK).onReceive(identifiers);
    }

    public void notifyRequestError(IIdentifierCallback.Reason reason) {
        // Uses the same swap as notifyReceived, so an error after a receipt, or a receipt after an
        // error, is ignored; getAndSet keeps this true even when both race on different threads.
        callbackRef.getAndSet(EMPTY_CALLBACK).onRequestError(reason);
    }
}
