/*
 * Reports three stages of a provided request as events through the package's reporter. Scheduling
 * and sending carry only the request id as JSON, while the result carries the full formatted
 * outcome. The Context constructor wires in the default formatter and the reporter from
 * MetricaReporterProvider; the second constructor takes both directly so tests can substitute
 * them.
 */
package com.yandex.metrica.impl.cache;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.yandex.metrica.MetricaReporterApi;
import com.yandex.metrica.impl.cache.ProvidedRequests.Call.RequestInfo;
import com.yandex.metrica.impl.cache.ProvidedRequests.Call.RequestResult;

public class RequestReporter {

    @NonNull
    public final RequestJsonFormatter formatter;
    @NonNull
    public final MetricaReporterApi reporter;

    public RequestReporter(@NonNull Context context) {
        this(
                new RequestJsonFormatter(),
                MetricaReporterProvider.getReporter(context)
        );
    }

    public void reportRequestResult(@NonNull RequestResult requestResult) {
        // When JSON building fails, the formatter returns the exception's text instead, so an
        // event is still sent.
        reporter.reportEvent(
                "provided_request_result",
                formatter.toJson(requestResult)
        );
    }

    public void reportRequestSend(@NonNull RequestInfo requestInfo) {
        reporter.reportEvent(
                "provided_request_send",
                formatter.toIdJson(requestInfo)
        );
    }

    public void reportRequestSchedule(@NonNull RequestInfo requestInfo) {
        reporter.reportEvent(
                "provided_request_schedule",
                formatter.toIdJson(requestInfo)
        );
    }

    @VisibleForTesting
    public RequestReporter(
            @NonNull RequestJsonFormatter formatter,
            @NonNull MetricaReporterApi reporter
    ) {
        this.formatter = formatter;
        this.reporter = reporter;
    }
}
