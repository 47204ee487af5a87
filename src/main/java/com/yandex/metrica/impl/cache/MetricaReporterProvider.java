/*
 * Supplies the reporter used by this package from a registry, always under one fixed API key. When
 * the registry creates a reporter, it is built as a MetricaReporter and sent a config, built from
 * the same key with count 1, before being returned.
 */
package com.yandex.metrica.impl.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.metrica.MetricaConfig;
import com.yandex.metrica.MetricaReporterApi;

public class MetricaReporterProvider {

    private static final String METRICA_KEY = "00000000-0000-0000-0000-000000000000";
    public static final ReporterRegistry<MetricaReporter> reporterFactory =
            new ReporterRegistry<MetricaReporter>(ExecutorProvider.getExecutor()) {

                // Delegates to createMetricaReporter so the registry's generic creation path
                // always applies the config step as well.
                @Override
                public ReporterBase createReporter(
                        @NonNull ReporterEnvironment environment,
                        @NonNull Context context,
                        @NonNull String apiKey
                ) {
                    return createMetricaReporter(environment, context, apiKey);
                }

                public MetricaReporter createMetricaReporter(
                        @NonNull ReporterEnvironment environment,
                        @NonNull Context context,
                        @NonNull String apiKey
                ) {
                    final MetricaReporter reporter = new MetricaReporter(environment, context, apiKey);
                    // The config is sent here, inside creation, and not in getReporter, so it is
                    // sent once per created reporter rather than on every lookup.
                    reporter.reportWithConfigAsync(
                            new MetricaConfig.Builder(METRICA_KEY)
                                    .withCount(1)
                                    .build()
                    );
                    return reporter;
                }
            };

    /**
     * Always passes the same key, so every caller goes through the registry entry for that one
     * key.
     */
    public static MetricaReporterApi getReporter(@NonNull Context context) {
        return reporterFactory.getReporter(context, METRICA_KEY);
    }
}
