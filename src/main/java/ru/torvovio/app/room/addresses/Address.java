/*
 * Room entity for a cached geocoded address, stored in the addresses table and keyed by its
 * embedded GeoPoint, whose latitude and longitude become the key columns. The constructor derives
 * the short address from the full one, while the setters let the DAO restore stored values after
 * construction. fromNamedGeoPoint and toNamedGeoPoint convert to and from the geo utility type.
 */
package ru.torvovio.app.room.addresses;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.utils.geo.GeoUtils;
import ru.torvovio.app.utils.geo.NamedGeoPoint;

@Entity(tableName = "addresses")
public class Address
{
    /**
     * Embedded plus PrimaryKey makes the point's columns a composite key, so two addresses at
     * exactly the same coordinates replace each other on insert.
     */
    @NonNull
    @Embedded
    @PrimaryKey
    private GeoPoint geoPoint;

    @NonNull
    private String address;        // Адрес, сформированный с помощью GeoUtils.formatPlaceName

    @NonNull
    @ColumnInfo(name = "full_address")
    private String fullAddress;

    @Nullable
    @ColumnInfo(name = "locality_name")
    private String localityName;

    public Address(@NonNull GeoPoint geoPoint, @NonNull String fullAddress, @Nullable String localityName)
    {
        this.geoPoint = geoPoint;
        this.fullAddress = fullAddress;
        // Derived rather than passed in, so it matches fullAddress only at construction;
        // setFullAddress does not recompute it.
        this.address = GeoUtils.formatPlaceName(fullAddress);
        this.localityName = localityName;
    }

    public static Address fromNamedGeoPoint(@NonNull NamedGeoPoint point)
    {
        return new Address(point.getGeoPoint(), point.getNameWithCountry(), point.getLocalityName());
    }

    @NonNull
    public String getAddress()
    {
        return address;
    }

    @NonNull
    public String getFullAddress()
    {
        return fullAddress;
    }

    @NonNull
    public GeoPoint getGeoPoint()
    {
        return geoPoint;
    }

    @Nullable
    public String getLocalityName()
    {
        return localityName;
    }

    public void setAddress(@NonNull String address)
    {
        this.address = address;
    }

    public void setFullAddress(@NonNull String fullAddress)
    {
        this.fullAddress = fullAddress;
    }

    public void setGeoPoint(@NonNull GeoPoint geoPoint)
    {
        this.geoPoint = geoPoint;
    }

    public void setLocalityName(@Nullable String localityName)
    {
        this.localityName = localityName;
    }

    public NamedGeoPoint toNamedGeoPoint()
    {
        // Passes longitude before latitude, and uses fullAddress as the name.
        return new NamedGeoPoint(fullAddress, localityName, geoPoint.getLongitude(), geoPoint.getLatitude());
    }

    @Override
    public String toString()
    {
        return "Address{" +
            "geoPoint=" + geoPoint +
            ", address='" + address + '\'' +
            '}';
    }
}
