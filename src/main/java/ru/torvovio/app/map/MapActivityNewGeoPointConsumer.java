/*
 * Feeds RxJava emissions into MapActivityNew: with kind 0 each item is cast to a map Point and
 * handled as a search result, otherwise it is cast to NamedGeoPoint and handled as a geo-pick
 * result. An item of the wrong type raises ClassCastException.
 */
package ru.torvovio.app.map;

import com.yandex.mapkit.geometry.Point;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.utils.geo.NamedGeoPoint;

public final class MapActivityNewGeoPointConsumer implements Consumer {

    public final MapActivityNew activity;
    public final int kind;

    public MapActivityNewGeoPointConsumer(MapActivityNew activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {

        switch (kind) {
            case 0:
                MapActivityNew.handleSearchResult(activity, (Point) o);
                break;

            default:
                MapActivityNew.handleGeoPickResult(activity, (NamedGeoPoint) o);
                break;
        }
    }
}
