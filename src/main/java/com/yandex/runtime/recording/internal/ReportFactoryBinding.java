/*
 * Native-backed ReportFactory: createReportData is a JNI method that runs on the handle in
 * nativeObject and returns a non-null ReportData.
 */
package com.yandex.runtime.recording.internal;

import androidx.annotation.NonNull;

import com.yandex.runtime.NativeObject;
import com.yandex.runtime.recording.ReportData;
import com.yandex.runtime.recording.ReportFactory;

public class ReportFactoryBinding implements ReportFactory {
    /**
     * Set once in the constructor from the handle the caller supplies.
     */
    public final NativeObject nativeObject;

    public ReportFactoryBinding(final NativeObject nativeHandle) {
        this.nativeObject = nativeHandle;
    }

    @NonNull
    @Override
    public native ReportData createReportData(
            @NonNull byte[] message);
}
