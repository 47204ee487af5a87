package ru.torvovio.app.utils;

/**
 * Posted as a Runnable so the selector call runs later. Mode 0 opens the preorder;
 * every other mode, not only 1, opens the order.
 */
public final class OrderActivitySelectorTask implements Runnable {
    public final int mode;
    public final OrderActivitySelector selector;

    public OrderActivitySelectorTask(OrderActivitySelector selector, int mode) {
        this.mode = mode;
        this.selector = selector;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                OrderActivitySelector.dispatchOpenPreorderActivity(selector);
                return;
            case 1:
                OrderActivitySelector.dispatchOpenOrderActivity(selector);
                return;
            default:
                OrderActivitySelector.dispatchOpenOrderActivity(selector);
                return;
        }
    }
}
