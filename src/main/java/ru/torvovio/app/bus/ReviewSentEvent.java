/*
 * Event holding one offer id, read through getOfferId; it has no setter.
 */
package ru.torvovio.app.bus;

public class ReviewSentEvent {
    private long offerId;
    public ReviewSentEvent(long offerId) {
        this.offerId = offerId;
    }

    public long getOfferId() {
        return offerId;
    }
}
