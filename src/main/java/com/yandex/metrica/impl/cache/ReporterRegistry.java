/*
 * Keeps one reporter per API key, creating it lazily through the subclass's createReporter and
 * starting its activation on the executor. Lookups and creation are synchronized on the reporters
 * map, so each key gets one reporter and one activation call, whether it is requested by key or by
 * ReporterConfig.
 */
package com.yandex.metrica.impl.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.metrica.ReporterConfig;

import java.util.HashMap;

public abstract class ReporterRegistry<T extends ReporterBase> {

    @NonNull
    public final ReporterEnvironment executor;

    @NonNull
    public HashMap<String, T> reporters = new HashMap<String, T>();

    /**
     * The registry's own MetricaHub instance, used here only to check for the facade and to start
     * it.
     */
    @NonNull
    public MetricaHub hub = new MetricaHub();

    public ReporterRegistry(@NonNull ReporterEnvironment executor) {
        this.executor = executor;
    }

    /**
     * Runs under the reporters lock. When the hub has no facade yet, a task creating it for this
     * context is queued before the reporter is built, and so before the caller queues its
     * activation.
     */
    private T createAndStoreReporter(@NonNull final Context context, @NonNull final String apiKey) {
        if (hub.peekFacade() == null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    hub.getFacade(context);
                }
            });
        }
        T reporter = createReporter(executor, context, apiKey);
        // The put would overwrite an earlier reporter for the key, but callers reach it only after
        // a locked get has found none.
        reporters.put(apiKey, reporter);
        return reporter;
    }

    public abstract T createReporter(@NonNull ReporterEnvironment executor, @NonNull Context context,
                              @NonNull String apiKey);

    /**
     * The first, briefly locked get is a fast path. The second get under the lock keeps two threads from
     * creating reporters for one key. Only the creating call queues activation.
     */
    public T getReporter(@NonNull Context context, @NonNull String apiKey) {
        T reporter;
        synchronized (reporters) {
            reporter = reporters.get(apiKey);
        }
        if (reporter == null) {
            synchronized (reporters) {
                reporter = reporters.get(apiKey);
                if (reporter == null) {
                    reporter = createAndStoreReporter(context, apiKey);
                    reporter.reportWithApiKey(apiKey);
                }
            }
        }
        return reporter;
    }

    public T getReporterByConfig(@NonNull Context context, @NonNull ReporterConfig reporterConfig) {
        T reporter;
        synchronized (reporters) {
            reporter = reporters.get(reporterConfig.apiKey);
        }
        if (reporter == null) {
            synchronized (reporters) {
                // Both lookup methods share one key space, so a reporter first created by API key
                // is returned here and this reporterConfig is never applied to it.
                reporter = reporters.get(reporterConfig.apiKey);
                if (reporter == null) {
                    reporter = createAndStoreReporter(context, reporterConfig.apiKey);
                    reporter.reportWithReporterConfig(reporterConfig);
                }
            }
        }
        return reporter;
    }
}
