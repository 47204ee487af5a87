package com.yandex.metrica.impl.cache;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Persists each reported fix as JSON, keyed by its receive wall time.
 */
public class LocationStore extends ChainedLocationHandler {
    @NonNull
    public LocationRecordStorage storage;
    @NonNull
    public LocationJsonSerializer serializer;
    @NonNull
    public SystemTimeProvider clock;

    public LocationStore(@NonNull Context context, @Nullable LocationHandler outerHandler) {
        this(outerHandler, StorageProvider.getInstance(context).getLocationStorage(), new LocationJsonSerializer(context), new SystemTimeProvider());
    }

    public LocationStore(@Nullable LocationHandler outerHandler, @NonNull LocationRecordStorage storage, @NonNull LocationJsonSerializer serializer, @NonNull SystemTimeProvider clock) {
        super(outerHandler);
        this.storage = storage;
        this.serializer = serializer;
        this.clock = clock;
    }

    @Override
    public void onLocation(@Nullable String provider, @Nullable Location location, @Nullable LocationCollectionConfig config) {
        // Nothing is stored without both a config and a location.
        if (config != null && location != null) {
            // Receive times are read now, at storage time. The mode comes from the config passed
            // with the fix.
            LocationWrapper wrapper = new LocationWrapper(config.getCollectionMode(), this.clock.currentTimeMillis(), this.clock.elapsedRealtime(), location);
            String raw = this.serializer.serializeLocation(wrapper);
            // Null or empty serializer output is skipped.
            boolean isDataEmpty = TextUtils.isEmpty(raw);
            if (!isDataEmpty) {
                this.storage.insert(wrapper.getReceiveTimestamp(), raw);
            }
        }
    }
}
