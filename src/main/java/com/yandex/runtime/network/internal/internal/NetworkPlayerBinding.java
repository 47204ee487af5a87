/*
 * Wraps a native handle as a NetworkPlayer: every method is declared native, so the JNI
 * implementation does the work on the object held in nativeObject.
 */
package com.yandex.runtime.network.internal.internal;

import androidx.annotation.NonNull;

import com.yandex.runtime.NativeObject;
import com.yandex.runtime.network.internal.FileOperationsListener;
import com.yandex.runtime.network.internal.NetworkPlayer;

public class NetworkPlayerBinding implements NetworkPlayer {
    /**
     * Set once from the constructor argument and final, so each binding stays tied to one native
     * object.
     */
    public final NativeObject nativeObject;

    public NetworkPlayerBinding(final NativeObject nativeHandle) {
        this.nativeObject = nativeHandle;
    }

    @Override
    public native boolean isValid();

    @Override
    public native void stop();

    @Override
    public native void play(
            @NonNull String path,
            @NonNull FileOperationsListener listener);
}
