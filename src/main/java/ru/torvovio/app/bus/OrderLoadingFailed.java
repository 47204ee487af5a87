/*
 * Deprecated OrderEvent subtype that adds nothing beyond its distinct type.
 */
package ru.torvovio.app.bus;

@Deprecated
public class OrderLoadingFailed extends OrderEvent {
    public OrderLoadingFailed(String op, long orderId) {
        super(op, orderId);
    }
}
