/*
 * Stand-in for Yandex MapKit (com.yandex.mapkit), which is not served on Maven and renders through its native
 * library: only the classes that the app and the decompiled MapKit files in src/main/java lack.
 * A marker at a point, with an icon and its style.
 */
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;

public class PlacemarkMapObject {

    private final MapObjectCollection parent;
    private Point geometry;
    private ImageProvider icon;
    private IconStyle iconStyle = new IconStyle();
    private boolean draggable;

    PlacemarkMapObject(MapObjectCollection parent, Point geometry) {
        this.parent = parent;
        this.geometry = geometry;
    }

    public MapObjectCollection getParent() {
        return parent;
    }

    public Point getGeometry() {
        return geometry;
    }

    public void setGeometry(Point geometry) {
        if (geometry == null) {
            throw new IllegalArgumentException("Required geometry cannot be null");
        }
        this.geometry = geometry;
        parent.changed();
    }

    public ImageProvider getIcon() {
        return icon;
    }

    public IconStyle getIconStyle() {
        return iconStyle;
    }

    public void setIcon(ImageProvider image) {
        this.icon = image;
        parent.changed();
    }

    public void setIcon(ImageProvider image, IconStyle style) {
        this.icon = image;
        this.iconStyle = style;
        parent.changed();
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }
}
