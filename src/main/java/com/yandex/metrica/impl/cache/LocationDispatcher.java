package com.yandex.metrica.impl.cache;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes each fix to a LocationFilter per provider, created on first use. All filters report to
 * one shared LocationStore.
 */
public class LocationDispatcher {
    @NonNull
    public Context context;
    @NonNull
    public CollectionSettings settings;
    @Nullable
    public LocationCollectionConfig config;
    @Nullable
    public LastLocationHolder wrapper;
    @Nullable
    public LocationStore cache;
    @NonNull
    public CacheFactory cacheFactory;
    @NonNull
    public WrapperFactory wrapperFactory;
    @NonNull
    public FilterFactory filterFactory;
    @NonNull
    public LocationBatchSender batchController;
    @NonNull
    public StoredRecordsLimiter notifier;
    /**
     * Keyed by provider name. A null provider is a valid HashMap key, so fixes without one share a
     * filter.
     */
    @NonNull
    public Map<String, LocationFilter> providers = new HashMap<>();

    public LocationDispatcher(@NonNull Context context, @NonNull CollectionSettings settings, @Nullable LocationCollectionConfig config, @NonNull LocationBatchSender batchController, @NonNull StoredRecordsLimiter notifier) {
        this(context, settings, config, new CacheFactory(), new WrapperFactory(), new FilterFactory(), batchController, notifier);
    }

    @VisibleForTesting
    public LocationDispatcher(@NonNull Context context, @NonNull CollectionSettings settings, @Nullable LocationCollectionConfig config, @NonNull CacheFactory cacheFactory, @NonNull WrapperFactory wrapperFactory, @NonNull FilterFactory filterFactory, @NonNull LocationBatchSender batchController, @NonNull StoredRecordsLimiter notifier) {
        this.context = context;
        this.settings = settings;
        this.config = config;
        this.cacheFactory = cacheFactory;
        this.wrapperFactory = wrapperFactory;
        this.filterFactory = filterFactory;
        this.batchController = batchController;
        this.notifier = notifier;
    }

    /**
     * A new filter gets the current config when created. Existing filters are refreshed on each
     * dispatch, so config changes apply at that provider's next fix.
     */
    public void dispatchLocation(@NonNull Location location) {
        String provider = location.getProvider();
        LocationFilter filter = this.providers.get(provider);
        if (filter == null) {
            filter = createProvider(provider);
            this.providers.put(provider, filter);
        } else {
            filter.setConfig(this.settings, this.config);
        }
        filter.updateLocation(location);
    }

    @Nullable
    public Location getLastLocation() {
        // Null until the first filter has been created.
        return this.wrapper == null ? null : this.wrapper.getLastLocation();
    }

    /**
     * The store and holder are created once, with the first filter. The store passes each fix on
     * to the holder.
     */
    @NonNull
    private LocationFilter createProvider(String provider) {
        if (this.wrapper == null) {
            this.wrapper = this.wrapperFactory.createWrapper(null);
        }
        if (this.cache == null) {
            this.cache = this.cacheFactory.createCache(this.context, this.wrapper);
        }
        return this.filterFactory.createFilter(provider, this.config, this.cache, this.batchController, this.notifier);
    }

    /**
     * Filters are not touched here; dispatchLocation passes the new config on lazily.
     */
    public void updateConfig(@NonNull CollectionSettings settings, @Nullable LocationCollectionConfig config) {
        this.settings = settings;
        this.config = config;
    }

    public static class CacheFactory {
        @NonNull
        public LocationStore createCache(@NonNull Context context, @Nullable LocationHandler outerHandler) {
            return new LocationStore(context, outerHandler);
        }
    }

    public static class WrapperFactory {
        @NonNull
        public LastLocationHolder createWrapper(LocationHandler outerHandler) {
            return new LastLocationHolder(outerHandler);
        }
    }

    /**
     * Test seam; each filter reports to the shared store passed in.
     */
    public static class FilterFactory {
        @NonNull
        public LocationFilter createFilter(@Nullable String provider, @Nullable LocationCollectionConfig config, @NonNull LocationStore handler, @NonNull LocationBatchSender batchController, @NonNull StoredRecordsLimiter notifier) {
            return new LocationFilter(provider, config, handler, batchController, notifier);
        }
    }
}
