/*
 * Checked exception that records the order id given at construction; the -1 default is always
 * overwritten by the only constructor.
 */
package ru.torvovio.app.api.errors;

public class OrderNotFoundException extends Exception {

    private long orderId = -1;

    public OrderNotFoundException(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
