/*
 * Holds an order id and an offer id in public final fields, set once by the constructor.
 */
package ru.torvovio.app.bus;

public class OfferRejectedEvent {

    public final long orderId;
    public final long offerId;

    public OfferRejectedEvent(long orderId, long offerId) {
        this.orderId = orderId;
        this.offerId = offerId;
    }

}
