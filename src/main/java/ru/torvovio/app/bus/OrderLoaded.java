/*
 * Deprecated OrderEvent subtype that adds nothing beyond its distinct type.
 */
package ru.torvovio.app.bus;

@Deprecated
public class OrderLoaded extends OrderEvent {
    public OrderLoaded(String op, long orderId) {
        super(op, orderId);
    }
}
