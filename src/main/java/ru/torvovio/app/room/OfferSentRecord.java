package ru.torvovio.app.room;

import androidx.room.Entity;

/**
 * One offer sent from this device: which profile sent it to which order, and when.
 */
@Entity(tableName = "offersSent", primaryKeys = {"profileId", "orderId"})
public class OfferSentRecord {

    public long profileId;

    public long orderId;

    public long timestamp;
}
