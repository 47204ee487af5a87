/*
 * Wraps a native handle as a NetworkRecorder: start, stop, dump and isValid are all native
 * methods, so JNI code performs them on the object held in nativeObject.
 */
package com.yandex.runtime.network.internal.internal;

import androidx.annotation.NonNull;

import com.yandex.runtime.NativeObject;
import com.yandex.runtime.network.internal.FileOperationsListener;
import com.yandex.runtime.network.internal.NetworkRecorder;

public class NetworkRecorderBinding implements NetworkRecorder {
    public final NativeObject nativeObject;

    public NetworkRecorderBinding(final NativeObject nativeHandle) {
        this.nativeObject = nativeHandle;
    }

    @Override
    public native boolean isValid();

    @Override
    public native void start();

    @Override
    public native void stop();

    /**
     * Both arguments are marked NonNull, so callers must not pass null for either the path or the
     * FileOperationsListener.
     */
    @Override
    public native void dump(
            @NonNull String path,
            @NonNull FileOperationsListener listener);
}
