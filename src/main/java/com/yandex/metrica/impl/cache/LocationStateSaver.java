package com.yandex.metrica.impl.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

/**
 * Serializes one LocationBatch and stores it, keyed by its receive timestamp.
 */
public class LocationStateSaver {
    @NonNull
    public final BatchRecordStorage storage;
    @NonNull
    public final LocationJsonSerializer serializer;

    public LocationStateSaver(@NonNull Context context) {
        this(StorageProvider.getInstance(context).getBatchStorage(), new LocationJsonSerializer(context));
    }

    @VisibleForTesting
    public LocationStateSaver(@NonNull BatchRecordStorage storage, @NonNull LocationJsonSerializer serializer) {
        this.storage = storage;
        this.serializer = serializer;
    }

    /**
     * Null or empty serializer output is dropped, and nothing is inserted.
     */
    public void saveState(@NonNull LocationBatch state) {
        String raw = this.serializer.serializeBatch(state);
        boolean isDataEmpty = TextUtils.isEmpty(raw);
        if (!isDataEmpty) {
            this.storage.insert(state.getReceiveTimestamp(), raw);
        }
    }
}
