/*
 * Stand-in for Yandex MapKit (com.yandex.mapkit), which is not served on Maven and renders through its native
 * library: only the classes that the app and the decompiled MapKit files in src/main/java lack.
 * The map shown by a MapView: its camera position, its objects and its listeners. A move takes the camera
 * to the new position at once and tells the camera listeners; a tap on the view reaches the input
 * listeners with the point under the finger.
 */
package com.yandex.mapkit.map;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public class Map {

    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    private final Runnable onChange;
    private final MapObjectCollection mapObjects;
    private final List<InputListener> inputListeners = new ArrayList<>();
    private final List<CameraListener> cameraListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new Point(0, 0), 0, 0, 0);
    private boolean rotateGesturesEnabled = true;

    public Map(Runnable onChange) {
        this.onChange = onChange;
        this.mapObjects = new MapObjectCollection(onChange);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void move(CameraPosition cameraPosition) {
        moveCamera(cameraPosition, CameraUpdateReason.APPLICATION);
    }

    public void move(CameraPosition cameraPosition, Animation animation, CameraCallback cameraCallback) {
        moveCamera(cameraPosition, CameraUpdateReason.APPLICATION);
        if (cameraCallback != null) {
            cameraCallback.onMoveFinished(true);
        }
    }

    void moveCamera(CameraPosition position, CameraUpdateReason reason) {
        if (position == null) {
            throw new IllegalArgumentException("Required cameraPosition cannot be null");
        }
        this.cameraPosition = position;
        onChange.run();
        for (CameraListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraPositionChanged(this, position, reason, true);
        }
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public void addInputListener(InputListener listener) {
        inputListeners.add(listener);
    }

    public void removeInputListener(InputListener listener) {
        inputListeners.remove(listener);
    }

    public void addCameraListener(CameraListener listener) {
        cameraListeners.add(listener);
    }

    public void removeCameraListener(CameraListener listener) {
        cameraListeners.remove(listener);
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
    }

    /** Called by MapView for a tap (or long tap) at a map point. */
    public void tap(Point point, boolean longTap) {
        for (InputListener listener : new ArrayList<>(inputListeners)) {
            if (longTap) {
                listener.onMapLongTap(this, point);
            } else {
                listener.onMapTap(this, point);
            }
        }
    }
}
