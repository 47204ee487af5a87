package com.yandex.metrica.impl.cache;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One stored fix, with the times it was received and the collection mode in force.
 */
public class LocationWrapper {
    @NonNull
    public LocationCollectionConfig.CollectionMode collectionMode;
    @Nullable
    public Long incrementalId;
    /**
     * Receive times come from the clock at storage time, not location.getTime(). receiveTimestamp
     * is the storage key in LocationStore.
     */
    public long receiveTimestamp;
    public long receiveElapsedRealtime;
    @NonNull
    public Location location;

    /**
     * Leaves incrementalId null. LocationStore uses this form, so stored fixes carry no
     * incremental id.
     */
    public LocationWrapper(@NonNull LocationCollectionConfig.CollectionMode mode, long receiveTimestamp, long receiveElapsedRealtime, @NonNull Location location) {
        this.collectionMode = mode;
        this.incrementalId = null;
        this.receiveTimestamp = receiveTimestamp;
        this.receiveElapsedRealtime = receiveElapsedRealtime;
        this.location = location;
    }

    public LocationWrapper(@NonNull LocationCollectionConfig.CollectionMode mode, long receiveTimestamp, long receiveElapsedRealtime, @NonNull Location location, @Nullable Long incrementalId) {
        this.collectionMode = mode;
        this.incrementalId = incrementalId;
        this.receiveTimestamp = receiveTimestamp;
        this.receiveElapsedRealtime = receiveElapsedRealtime;
        this.location = location;
    }

    @Nullable
    public Long getIncrementalId() {
        return this.incrementalId;
    }

    public long getReceiveTimestamp() {
        return this.receiveTimestamp;
    }

    public long getReceiveElapsedRealtime() {
        return this.receiveElapsedRealtime;
    }

    @NonNull
    public Location getLocation() {
        return this.location;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        return sb.append("LocationWrapper{collectionMode=").append(this.collectionMode).append(", mIncrementalId=").append(this.incrementalId).append(", mReceiveTimestamp=").append(this.receiveTimestamp).append(", mReceiveElapsedRealtime=").append(this.receiveElapsedRealtime).append(", mLocation=").append(this.location).append('}').toString();
    }
}
