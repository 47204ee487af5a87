package com.yandex.metrica.impl.cache;

import androidx.annotation.Nullable;

import org.json.JSONArray;

/**
 * Mutable snapshot built by LocationScheduler.refresh. That method never sets locationsJson.
 * extrasJson stays null unless extra data arrives synchronously.
 */
public class LocationBatch {
    @Nullable
    public Long incrementalId;
    /**
     * Wall-clock milliseconds. This value also becomes the storage key in LocationStateSaver.
     */
    public long receiveTimestamp;
    public long receiveElapsedRealtime;
    @Nullable
    public JSONArray locationsJson;
    @Nullable
    public JSONArray extrasJson;

    public LocationBatch() {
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

    @Nullable
    public JSONArray getLocationsJson() {
        return this.locationsJson;
    }

    @Nullable
    public JSONArray getExtrasJson() {
        return this.extrasJson;
    }

    public void setIncrementalId(@Nullable Long incrementalId) {
        this.incrementalId = incrementalId;
    }

    public void setExtrasJson(@Nullable JSONArray extrasJson) {
        this.extrasJson = extrasJson;
    }

    public void setReceiveTimestamp(long receiveTimestamp) {
        this.receiveTimestamp = receiveTimestamp;
    }

    public void setReceiveElapsedRealtime(long receiveElapsedRealtime) {
        this.receiveElapsedRealtime = receiveElapsedRealtime;
    }

    public void setLocationsJson(@Nullable JSONArray locationsJson) {
        this.locationsJson = locationsJson;
    }
}
