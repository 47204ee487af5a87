/*
 * Holds the hub, executor, reporter registry and activation checker used together for one reporter
 * type; the public final fields and the getters expose the same four references, fixed at
 * construction.
 */
package com.yandex.metrica.impl.cache;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class ReporterComponents<S extends ReporterBase> {

    @NonNull
    public final MetricaHub hub;

    @NonNull
    public final ReporterEnvironment executor;

    /**
     * Typed by S, so the registry yields the same reporter subtype this holder is declared for.
     */
    @NonNull
    public final ReporterRegistry<S> factory;

    @NonNull
    public final ActivationChecker provider;

    /**
     * Makes no null checks and stores each argument as given.
     */
    @VisibleForTesting
    public ReporterComponents(
        @NonNull MetricaHub hub,
        @NonNull ReporterEnvironment executor,
        @NonNull ReporterRegistry<S> factory,
        @NonNull ActivationChecker provider
    ) {
        this.hub = hub;
        this.executor = executor;
        this.factory = factory;
        this.provider = provider;
    }

    @NonNull
    public ReporterEnvironment getExecutor() {
        return executor;
    }

    @NonNull
    public ReporterRegistry<S> getFactory() {
        return factory;
    }

    @NonNull
    public MetricaHub getHub() {
        return hub;
    }

    @NonNull
    public ActivationChecker getProvider() {
        return provider;
    }
}
