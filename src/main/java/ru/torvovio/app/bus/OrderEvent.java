/*
 * Pairs an op string with an order id. opEquals calls equals on the stored op, so it throws
 * NullPointerException if that op is null.
 */
package ru.torvovio.app.bus;

public class OrderEvent {
    private String op;
    private long orderId;
    public OrderEvent(String op, long orderId) {
        this.op = op;
        this.orderId = orderId;
    }
    public long getOrderId() {
        return orderId;
    }
    public boolean opEquals(String op) {
        return this.op.equals(op);
    }
}
