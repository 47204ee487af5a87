/*
 * Maps a loaded item onto the captured OrderFragment.Data through a static OrderFragment method.
 * Kind 0 attaches a CustomerInfoItem and any other kind attaches a Region; the function emits
 * whatever that call returns.
 */
package ru.torvovio.app.order;

import io.reactivex.functions.Function;

import ru.torvovio.app.api.regions.Region;
import ru.torvovio.app.database.CustomerInfoItem;

public final class OrderDataFunction implements Function {
    // Selects which piece of data is attached to the order data
    public final int kind;
    public final OrderFragment.Data data;

    public OrderDataFunction(OrderFragment.Data data, int kind) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final Object apply(Object obj) {
        switch(kind){
            case 0:
                return OrderFragment.attachCustomerInfo(data, (CustomerInfoItem)(obj));
            // The Region cast throws if a non-Region value reaches any kind other than 0.
            default:
                return OrderFragment.attachOrderRegion(data, (Region)(obj));
        }
    }
}
