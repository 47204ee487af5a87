/*
 * Builds a ReportData from a raw byte-array message, and the result is declared non-null.
 */
package com.yandex.runtime.recording;

import androidx.annotation.NonNull;

public interface ReportFactory {
    @NonNull
    ReportData createReportData(
            @NonNull byte[] message);
}
