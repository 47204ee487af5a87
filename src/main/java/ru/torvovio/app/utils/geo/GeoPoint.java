/*
 * Immutable coordinate value that converts to and from the MapKit Point type and, through its
 * ColumnInfo fields, maps to Room columns. It travels between screens as a Parcelable, written
 * latitude first and then longitude, and it compares by exact double values.
 */
package ru.torvovio.app.utils.geo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;

import com.yandex.mapkit.geometry.Point;

import java.util.Locale;

/**
 * A latitude/longitude pair; (0, 0) stands for "no point". Parcelable: the map screens and their
 * callers pass it as a parcelable extra.
 */
public class GeoPoint implements Parcelable {

    public static final Creator<GeoPoint> CREATOR = new Creator<GeoPoint>() {
        @Override
        public GeoPoint createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes, latitude first and then longitude; changing
            // one side without the other swaps the coordinates.
            return new GeoPoint(in.readDouble(), in.readDouble());
        }

        @Override
        public GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
        }
    };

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
        // The comparison is exact, so a point such as (0, 0.000001) is not empty.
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
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, matching
        // Double.hashCode below, so equal points always hash alike.
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @NonNull
    @Override
    public String toString() {
        // Locale.US keeps the decimal separator a dot, and %f prints six decimals, for example
        // 55.751244,37.618423.
        return String.format(Locale.US, "%f,%f", latitude, longitude);
    }
}
