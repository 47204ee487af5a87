/*
 * Stand-in for Yandex MapKit (com.yandex.mapkit), which is not served on Maven and renders through its native
 * library: only the classes that the app and the decompiled MapKit files in src/main/java lack.
 * The objects on a map: placemarks and nested collections, in the order they were added.
 */
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public class MapObjectCollection {

    private final Runnable onChange;
    private final List<Object> children = new ArrayList<>();

    MapObjectCollection(Runnable onChange) {
        this.onChange = onChange;
    }

    public MapObjectCollection addCollection() {
        MapObjectCollection collection = new MapObjectCollection(onChange);
        children.add(collection);
        return collection;
    }

    public PlacemarkMapObject addPlacemark(Point point) {
        PlacemarkMapObject placemark = new PlacemarkMapObject(this, point);
        children.add(placemark);
        changed();
        return placemark;
    }

    public void clear() {
        children.clear();
        changed();
    }

    /** Every placemark of this collection and the collections inside it. */
    public List<PlacemarkMapObject> getPlacemarks() {
        List<PlacemarkMapObject> placemarks = new ArrayList<>();
        for (Object child : children) {
            if (child instanceof PlacemarkMapObject) {
                placemarks.add((PlacemarkMapObject) child);
            } else {
                placemarks.addAll(((MapObjectCollection) child).getPlacemarks());
            }
        }
        return placemarks;
    }

    void changed() {
        onChange.run();
    }
}
