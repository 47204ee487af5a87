package com.yandex.metrica.impl.cache;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

/**
 * Records a LocationBatch every config.collectionInterval ms while config.collectionEnabled is
 * true. Each run queues the next, so one cancel stops the whole chain.
 */
public class LocationScheduler {
    @NonNull
    public final CancelableExecutor handler;
    /**
     * The run order is refresh, then reschedule. This one instance is both posted and removed, so
     * cancelRefresh only works because the field is final and shared.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            LocationScheduler.this.refresh();
            LocationScheduler.this.scheduleRefresh();
        }
    };
    /**
     * Whether a refresh chain has been scheduled. updateState acts only when this changes, so
     * calling start() twice does not post a second runnable.
     */
    public boolean active;
    @NonNull
    public final ExtraDataProvider callbackRegistry;
    @Nullable
    public LocationCollectionConfig config;
    @NonNull
    public final IncrementalIdProvider identityProvider;
    @NonNull
    public final LocationStateSaver locationSaver;
    @NonNull
    public final SystemTimeProvider clock;
    @NonNull
    public final StoredRecordsLimiter throttler;
    @NonNull
    public final LocationBatchSender batchSender;

    public LocationScheduler(@NonNull Context context, @NonNull IncrementalIdProvider identityProvider, @NonNull ExtraDataProvider callbackRegistry, @NonNull LocationBatchSender batchSender, @NonNull StoredRecordsLimiter throttler, @NonNull CancelableExecutor locationReporterHandler, @Nullable LocationCollectionConfig config) {
        this(identityProvider, callbackRegistry, batchSender, new LocationStateSaver(context), new SystemTimeProvider(), throttler, locationReporterHandler, config);
    }

    @VisibleForTesting
    public LocationScheduler(@NonNull IncrementalIdProvider identityProvider, @NonNull ExtraDataProvider callbackRegistry, @NonNull LocationBatchSender batchSender, @NonNull LocationStateSaver locationSaver, @NonNull SystemTimeProvider clock, @NonNull StoredRecordsLimiter throttler, @NonNull CancelableExecutor handler, @Nullable LocationCollectionConfig config) {
        this.identityProvider = identityProvider;
        this.callbackRegistry = callbackRegistry;
        this.batchSender = batchSender;
        this.locationSaver = locationSaver;
        this.clock = clock;
        this.throttler = throttler;
        this.handler = handler;
        this.config = config;
    }

    public void start() {
        updateState();
    }

    public void stop() {
        this.active = false;
        cancelRefresh();
    }

    public void setConfig(@Nullable LocationCollectionConfig config) {
        this.config = config;
        updateState();
    }

    /**
     * Collection is active only when config is non-null and collectionEnabled is set. A null
     * config counts as disabled.
     */
    public void updateState() {
        boolean wasActive = this.active;
        boolean isActive = (this.config == null || !this.config.collectionEnabled) ? false : true;
        if (wasActive != isActive) {
            this.active = isActive;
            if (this.active) {
                this.active = true;
                scheduleRefresh();
                return;
            }
            this.active = false;
            cancelRefresh();
        }
    }

    /**
     * Takes wall time, elapsed realtime and the incremental id together. Extras are attached only
     * if requestData calls back before returning, because the batch is saved on the very next
     * step.
     */
    public void refresh() {
        final LocationBatch batch = new LocationBatch();
        batch.setReceiveTimestamp(this.clock.currentTimeMillis());
        batch.setReceiveElapsedRealtime(this.clock.elapsedRealtime());
        batch.setIncrementalId(this.identityProvider.getIncrementalId());
        this.callbackRegistry.requestData(new ExtraDataListener() {
            @Override
            public void onDataReceived(ExtraData[] modules) {
                batch.setExtrasJson(JsonUtils.toJsonArray(modules));
            }
        });
        // The batch is stored before sending and trimming run.
        this.locationSaver.saveState(batch);
        this.batchSender.sendIfNeeded();
        this.throttler.trimIfNeeded();
    }

    /**
     * A null config or an interval of zero or less posts nothing. The chain then ends after the
     * current run, even while active stays true.
     */
    private void scheduleRefresh() {
        if (this.config != null && this.config.collectionInterval > 0) {
            this.handler.executeDelayed(this.refreshRunnable, this.config.collectionInterval);
        }
    }

    private void cancelRefresh() {
        this.handler.remove(this.refreshRunnable);
    }
}
