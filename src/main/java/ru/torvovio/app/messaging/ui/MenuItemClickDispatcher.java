/*
 * Acts as one menu-item click listener for two screens. It forwards the click to one of three
 * static handlers chosen by kind and returns that handler's boolean result to Android.
 */
package ru.torvovio.app.messaging.ui;

import android.view.MenuItem;

import ru.torvovio.app.orders.list.OrdersActivity;

public final class MenuItemClickDispatcher implements MenuItem.OnMenuItemClickListener {

    public final int kind;

    /**
     * Held as Object because kinds 0 and 1 cast it to TabbedMessageForOrderFragment, while any
     * other kind casts it to OrdersActivity.
     */
    public final Object target;

    public MenuItemClickDispatcher(Object target, int enclosingInstance) {
        this.kind = enclosingInstance;
        this.target = target;
    }


    @Override public final boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 0:
                return TabbedMessageForOrderFragment.onCallContactClicked((TabbedMessageForOrderFragment) this.target, item);
            case 1:
                return TabbedMessageForOrderFragment.onShowBottomMenuClicked((TabbedMessageForOrderFragment) this.target, item);
            default:
                return OrdersActivity.onChooseFilterMenuClicked((OrdersActivity) this.target, item);
        }
    }
}
