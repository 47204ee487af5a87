/*
 * Stand-in for Yandex MapKit runtime (com.yandex.runtime), which is not served on Maven and needs its native
 * library: only the classes that the app and the decompiled MapKit/runtime files in src/main/java lack.
 * Implemented by the decompiled ReportDataBinding.
 */
package com.yandex.runtime.recording;

import java.util.List;

public interface ReportData {
    String getIssueId();

    void setIssueId(String issueId);

    List<Long> problemMarks();

    long getStartTime();

    long getEndTime();

    byte[] data();
}
