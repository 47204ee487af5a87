/*
 * Stand-in for Yandex MapKit runtime (com.yandex.runtime), which is not served on Maven and needs its native
 * library: only the classes that the app and the decompiled MapKit/runtime files in src/main/java lack.
 * Implemented by the decompiled NetworkRecorderBinding.
 */
package com.yandex.runtime.network.internal;

public interface NetworkRecorder {
    boolean isValid();

    void start();

    void stop();

    void dump(String path, FileOperationsListener listener);
}
