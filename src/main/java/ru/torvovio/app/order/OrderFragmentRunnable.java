package ru.torvovio.app.order;

/**
 * A callback with no argument. Kind 0 handles a price update, and every other value handles
 * unlimit activation.
 */
public final class OrderFragmentRunnable implements Runnable{
    // Selects which fragment callback this instance forwards to
    public final int kind;
    public final OrderFragment fragment;

    public OrderFragmentRunnable(OrderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch(kind){
            case 0:
                OrderFragment.handlePriceUpdated(fragment);
                break;
            default:
                OrderFragment.handleUnlimitActivated(fragment);
                break;
        }
    }
}
