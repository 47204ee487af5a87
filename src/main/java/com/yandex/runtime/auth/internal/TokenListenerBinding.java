/*
 * Implements TokenListener by forwarding each of the three callbacks to native methods, with the
 * public nativeObject field holding the handle passed at construction.
 */
package com.yandex.runtime.auth.internal;

import androidx.annotation.NonNull;

import com.yandex.runtime.NativeObject;
import com.yandex.runtime.auth.TokenListener;

public class TokenListenerBinding implements TokenListener {

    /**
     * Set once by the constructor and never replaced afterwards.
     */
    public final NativeObject nativeObject;

    @Override public native void onTokenReceived(@NonNull String token);

    @Override public native void onTokenRefreshFailed(@NonNull String error);

    @Override public native void onPasswordRequired(@NonNull Object uid);

    public TokenListenerBinding(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }
}
