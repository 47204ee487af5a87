/*
 * Adapts MapActivity's static point handlers to an RxJava Consumer so a stream of NamedGeoPoint
 * values can feed them, with the kind given at construction picking which handler every emitted
 * item reaches. Each item is cast to NamedGeoPoint, so any other type fails with a
 * ClassCastException.
 */
package ru.torvovio.app.map;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.utils.geo.NamedGeoPoint;

public final class MapActivityGeoPointConsumer implements Consumer {

    public final MapActivity activity;
    public final int kind;

    public MapActivityGeoPointConsumer(MapActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {

        // kind 0 shows the subtitle, any other value handles the confirmed point
        switch (kind) {
            case 0:
                MapActivity.showSubtitleFromPoint(activity, (NamedGeoPoint) o);
                break;

            default:
                MapActivity.handleConfirmedPoint(activity, (NamedGeoPoint) o);
                break;
        }
    }
}
