/*
 * Serializable place with a display name and coordinates; the raw name is kept as nameWithCountry
 * and a copy without ", Россия" as name. Constructors take longitude before latitude, while
 * getGeoPoint builds its GeoPoint from latitude then longitude.
 */
package ru.torvovio.app.utils.geo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class NamedGeoPoint implements Serializable {

    private String name;

    private String localityName;

    private String nameWithCountry;

    private double lat;
    private double lon;

    /**
     * A null name leaves both name fields null.
     */
    public NamedGeoPoint(@Nullable String name, double lon, double lat) {
        this.name = GeoUtils.formatPlaceName(name);
        this.nameWithCountry = name;
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * localityName is stored as given, without the suffix stripping applied to name.
     */
    public NamedGeoPoint(String name, String localityName, double lon, double lat) {
        this(name, lon, lat);
        this.localityName = localityName;
    }

    /**
     * Null name at 0,0 with localityName also null.
     */
    public static NamedGeoPoint empty() {
        return new NamedGeoPoint(null, 0, 0);
    }

    public static NamedGeoPoint of(@NonNull String name, @NonNull GeoPoint geoPoint) {
        return new NamedGeoPoint(name, geoPoint.getLongitude(), geoPoint.getLatitude());
    }

    public GeoPoint getGeoPoint() {
        // Builds a new GeoPoint on each call, latitude first.
        return new GeoPoint(lat, lon);
    }

    public double getLat() {
        return lat;
    }

    public String getLocalityName() {
        return localityName;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public String getNameWithCountry() {
        return nameWithCountry;
    }

    @Override
    public String toString() {
        return "NamedGeoPoint{" +
                "name='" + name + '\'' +
                ", localityName='" + localityName + '\'' +
                ", nameWithCountry='" + nameWithCountry + '\'' +
                ", lat=" + lat +
                ", lon=" + lon +
                '}';
    }

}
