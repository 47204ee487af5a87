/*
 * Adapts the activity to two callbacks: a list tap forwards the picked point to onAddressPicked,
 * and as an Rx predicate it passes only queries long enough to request.
 */
package ru.torvovio.app.map.suggest;

import io.reactivex.functions.Predicate;

import ru.torvovio.app.utils.geo.GeoPoint;

public final class SuggestAddressHandler implements SuggestAddressAdapter.onPickAddressListener, Predicate {
    public final SuggestAddressActivity activity;

    public SuggestAddressHandler(SuggestAddressActivity suggestAddressActivity) {
        this.activity = suggestAddressActivity;
    }

    @Override
    public void onPickAddress(GeoPoint geoPoint) {
        this.activity.onAddressPicked(geoPoint);
    }

    @Override
    public final boolean test(Object obj) throws Exception {
        return this.activity.isQueryLongEnough((String) obj);
    }
}
