package ru.torvovio.app.utils.geo;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;

import com.yandex.mapkit.geometry.Point;

import java.io.Serializable;
import java.util.Locale;

/**
 * A latitude/longitude pair; (0, 0) stands for "no point".
 */
public class GeoPoint implements Serializable {

    @ColumnInfo(name = "latitude")
    private final double latitude;

    @ColumnInfo(name = "longitude")
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public GeoPoint(Point point) {
        this(point.getLatitude(), point.getLongitude());
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isEmpty() {
        return latitude == 0 && longitude == 0;
    }

    public Point toPoint() {
        return new Point(latitude, longitude);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeoPoint)) return false;
        GeoPoint other = (GeoPoint) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @NonNull
    @Override
    public String toString() {
        return String.format(Locale.US, "%f,%f", latitude, longitude);
    }
}
