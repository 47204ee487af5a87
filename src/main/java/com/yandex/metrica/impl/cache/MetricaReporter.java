/*
 * Adds to ReporterBase a MetricaReporterValidator delegate, activation with a full MetricaConfig,
 * and a session-extra setter. Each forwarding call first runs the delegate synchronously on the
 * caller's thread, so anything it throws stops the call before work is queued. The real call is
 * then handed to the executor, whose task looks the reporter up through the hub.
 */
package com.yandex.metrica.impl.cache;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.metrica.MetricaConfig;
import com.yandex.metrica.MetricaReporterApi;

public class MetricaReporter extends ReporterBase<MetricaReporterValidator> implements MetricaReporterApi {

    public MetricaReporter(@NonNull ReporterEnvironment executor, @NonNull Context context, @NonNull String apiKey) {
        super(executor, context, apiKey, new MetricaReporterValidator());
    }

    /**
     * No delegate call comes before queuing here, and the config passed in is activated, not the
     * field built from the API key.
     */
    public void reportWithConfigAsync(@NonNull final MetricaConfig config) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                reportWithConfig(config);
            }
        });
    }

    @Override
    public void sendEventsBuffer() {
        delegate.sendEventsBuffer();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().sendEventsBuffer();
            }
        });
    }

    @Override
    public void setSessionExtra(@Nullable final String key, @Nullable final String value) {
        delegate.setSessionExtra(key, value);

        executor.execute(
            new Runnable() {
                @Override
                public void run() {
                    getReporter().setSessionExtra(key, value);
                }
            }
        );
    }
}
