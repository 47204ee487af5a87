/*
 * Event holding one offer id, read through getOfferId; it has no setter.
 */
package ru.torvovio.app.bus;

public class DealSentSuccess {
    private long offerId;
    public DealSentSuccess(long offerId) {
        this.offerId = offerId;
    }
    public long getOfferId() {
        return offerId;
    }
}
