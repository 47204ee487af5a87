/*
 * Exposes a native report object as ReportData: each accessor is a native method that works on the
 * handle in nativeObject, so its value comes through JNI each time it is called.
 */
package com.yandex.runtime.recording.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.runtime.NativeObject;
import com.yandex.runtime.recording.ReportData;

import java.util.List;

public class ReportDataBinding implements ReportData {
    public final NativeObject nativeObject;

    public ReportDataBinding(final NativeObject nativeHandle) {
        this.nativeObject = nativeHandle;
    }

    @Nullable
    @Override
    public native String getIssueId();

    /**
     * The issue id is nullable both ways, so null may be passed here and may be returned by
     * getIssueId.
     */
    @Override
    public native void setIssueId(
            @Nullable String issueId);

    @NonNull
    @Override
    public native List<Long> problemMarks();

    @Override
    public native long getStartTime();

    @Override
    public native long getEndTime();

    @NonNull
    @Override
    public native byte[] data();
}
