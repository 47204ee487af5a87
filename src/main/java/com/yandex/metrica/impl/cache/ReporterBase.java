/*
 * Implements IReporter as a two-step forwarder. Each reporting call first goes to the delegate on
 * the caller's thread and is then queued on the executor, whose task resolves the live reporter
 * through the hub and repeats the call there. The reporter is looked up inside every task, from
 * the facade for this context and the config built from the constructor's API key, so nothing
 * about it is cached here. The activation methods accept an API key, a ReporterConfig or a
 * MetricaConfig and likewise do their work inside an executor task.
 */
package com.yandex.metrica.impl.cache;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.metrica.IReporter;
import com.yandex.metrica.MetricaConfig;
import com.yandex.metrica.MetricaReporterApi;
import com.yandex.metrica.ReporterConfig;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.profile.UserProfile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReporterBase<B extends ReporterValidator> implements IReporter {

    @NonNull
    public final ReporterEnvironment executor;

    @NonNull
    public final Context context;

    /**
     * Built once from the API key alone, and every getReporter lookup uses it, whichever config
     * was passed to an activation method.
     */
    @NonNull
    public final MetricaConfig config;

    /**
     * Called synchronously before each task is queued; the field is mutable, so replacing it
     * affects only later calls.
     */
    @NonNull
    public B delegate;

    /**
     * Each instance creates its own MetricaHub, and this class reaches the facade and reporters
     * only through it.
     */
    @NonNull
    public MetricaHub hub = new MetricaHub();

    public ReporterBase(@NonNull ReporterEnvironment executor, @NonNull Context context, @NonNull String apiKey,
                 @NonNull B delegate) {
        this.executor = executor;
        this.context = context;
        config = new MetricaConfig.MetricaConfigBuilder(apiKey).build();
        this.delegate = delegate;
    }

    @Override
    public void setUserProfileID(@Nullable final String profileID) {
        // The delegate runs first on the caller's thread, so if it throws, nothing is queued;
        // every forwarding method below keeps this same order.
        delegate.setUserProfileID(profileID);

        executor.execute(
            new Runnable() {
                @Override
                public void run() {
                    getReporter().setUserProfileID(profileID);
                }
            }
        );
    }

    @Override
    public void reportUserProfile(@NonNull final UserProfile userProfile) {
        delegate.reportUserProfile(userProfile);

        executor.execute(
            new Runnable() {
                @Override
                public void run() {
                    getReporter().reportUserProfile(userProfile);
                }
            }
        );
    }

    @Override
    public void reportRevenue(@NonNull final Revenue revenue) {
        delegate.reportRevenue(revenue);

        executor.execute(
            new Runnable() {
                @Override
                public void run() {
                    getReporter().reportRevenue(revenue);
                }
            }
        );
    }

    @Override
    public void reportUnhandledException(@NonNull final Throwable exception) {
        delegate.reportUnhandledException(exception);

        executor.execute(
            new Runnable() {
                @Override
                public void run() {
                    getReporter().reportUnhandledException(exception);
                }
            }
        );
    }

    /**
     * Resolves the reporter afresh on each call from the hub's facade for this context, keyed by
     * the config field; it is annotated for worker threads because the queued tasks call it from
     * the executor.
     */
    @WorkerThread
    public final MetricaReporterApi getReporter() {
        return hub.getFacade(context).getReporter(config);
    }

    @WorkerThread
    public void reportWithConfig(@NonNull MetricaConfig config) {
        hub.getFacade(context).activateReporter(config);
    }

    /**
     * Builds a config holding only the API key inside the task and then activates it;
     * ReporterRegistry calls this right after creating a reporter.
     */
    public void reportWithApiKey(@NonNull final String apiKey) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                reportWithConfig(new MetricaConfig.MetricaConfigBuilder(apiKey).build());
            }
        });
    }

    /**
     * Converts the ReporterConfig into a MetricaConfig inside the task and activates that;
     * ReporterRegistry uses it when a reporter is first requested by config.
     */
    public void reportWithReporterConfig(@NonNull final ReporterConfig reporterConfig) {
        executor.execute(
            new Runnable() {
                @Override
                public void run() {
                    reportWithConfig(new MetricaConfig(reporterConfig));
                }
            }
        );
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
    public void reportEvent(@NonNull final String message, @Nullable final String jsonValue) {
        delegate.reportEvent(message, jsonValue);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().reportEvent(message, jsonValue);
            }
        });
    }

    @Override
    public void reportEvent(@NonNull final String eventName, @Nullable final Map<String, Object> attributes) {
        delegate.reportEvent(eventName, attributes);

        // Snapshot the entries now so the asynchronous report is not affected by later changes to the map
        final List<Map.Entry<String, Object>> valueWithoutNull =
            attributes == null ? null : new ArrayList<Map.Entry<String, Object>>(attributes.entrySet());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The reporter always receives a non-null map: entries are copied in snapshot
                // order, so {a=1, b=null} arrives as {a=1, b=null}, and a null attributes map
                // arrives as {}.
                LinkedHashMap<String, Object> attributesCopy = new LinkedHashMap<String, Object>();
                if (valueWithoutNull != null) {
                    for (Map.Entry<String, Object> entry : valueWithoutNull) {
                        attributesCopy.put(entry.getKey(), entry.getValue());
                    }
                }
                getReporter().reportEvent(eventName, attributesCopy);
            }
        });
    }

    @Override
    public void reportError(@NonNull final String message, @Nullable final Throwable exception) {
        delegate.reportError(message, exception);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().reportError(message, exception);
            }
        });
    }

    @Override
    public void reportEvent(@NonNull final String message) {
        delegate.reportEvent(message);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().reportEvent(message);
            }
        });
    }

    @Override
    public void resumeSession() {
        delegate.resumeSession();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().resumeSession();
            }
        });
    }

    @Override
    public void pauseSession() {
        delegate.pauseSession();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().pauseSession();
            }
        });
    }

    @Override
    public void setStatisticsSending(final boolean statisticsSending) {
        delegate.setStatisticsSending(statisticsSending);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().setStatisticsSending(statisticsSending);
            }
        });
    }
}
