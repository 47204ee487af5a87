/*
 * Stand-in for Yandex MapKit (com.yandex.mapkit), which is not served on Maven and renders through its native
 * library: only the classes that the app and the decompiled MapKit files in src/main/java lack.
 * A plain View holding a Map. It draws a plain background and the placemark icons at their points (Web
 * Mercator around the camera target, 256-pixel tiles); a tap or long press, unless the view is
 * noninteractive, is handed to the map's input listeners with the point under the finger. A noninteractive
 * view takes clicks as a plain View does.
 */
package com.yandex.mapkit.mapview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.IconStyle;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.PlacemarkMapObject;

public class MapView extends View {

    private static final int TILE_SIZE = 256;

    private final Map map = new Map(this::invalidate);
    private boolean noninteractive;
    private boolean started;
    private final GestureDetector gestures;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.tap(pointAt(e.getX(), e.getY()), false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.tap(pointAt(e.getX(), e.getY()), true);
            }
        });
    }

    public Map getMap() {
        return map;
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void setNoninteractive(boolean noninteractive) {
        this.noninteractive = noninteractive;
    }

    public boolean isNoninteractive() {
        return noninteractive;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noninteractive) {
            return super.onTouchEvent(event);
        }
        return gestures.onTouchEvent(event);
    }

    /** The map point shown at a position of this view. */
    public Point pointAt(float x, float y) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = TILE_SIZE * Math.pow(2, camera.getZoom());
        double centerX = worldX(camera.getTarget(), worldSize);
        double centerY = worldY(camera.getTarget(), worldSize);
        double px = centerX + x - getWidth() / 2.0;
        double py = centerY + y - getHeight() / 2.0;
        double longitude = px / worldSize * 360.0 - 180.0;
        double n = Math.PI * (1 - 2 * py / worldSize);
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new Point(latitude, longitude);
    }

    /** The position in this view at which a map point is shown. */
    public PointF positionOf(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = TILE_SIZE * Math.pow(2, camera.getZoom());
        double dx = worldX(point, worldSize) - worldX(camera.getTarget(), worldSize);
        double dy = worldY(point, worldSize) - worldY(camera.getTarget(), worldSize);
        return new PointF((float) (getWidth() / 2.0 + dx), (float) (getHeight() / 2.0 + dy));
    }

    private static double worldX(Point point, double worldSize) {
        return (point.getLongitude() + 180.0) / 360.0 * worldSize;
    }

    private static double worldY(Point point, double worldSize) {
        double sin = Math.sin(Math.toRadians(point.getLatitude()));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PlacemarkMapObject placemark : map.getMapObjects().getPlacemarks()) {
            IconStyle style = placemark.getIconStyle();
            if (placemark.getIcon() == null || Boolean.FALSE.equals(style.getVisible())) {
                continue;
            }
            Bitmap icon = placemark.getIcon().getImage();
            PointF anchor = style.getAnchor() != null ? style.getAnchor() : new PointF(0.5f, 0.5f);
            PointF position = positionOf(placemark.getGeometry());
            canvas.drawBitmap(icon, position.x - anchor.x * icon.getWidth(),
                    position.y - anchor.y * icon.getHeight(), null);
        }
    }
}
