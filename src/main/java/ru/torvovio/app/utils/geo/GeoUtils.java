/*
 * Holds map constants and small geographic helpers: a fine-location permission check, coordinate
 * and distance formatting, detecting or stripping the Russian country suffix in place names, and
 * reading a point from a URI whose ll parameter holds longitude, an encoded comma, then latitude.
 */
package ru.torvovio.app.utils.geo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class GeoUtils {

    public static final int DEFAULT_MAP_ZOOM = 18;
    public static final float MIN_MAP_ZOOM = 1f;
    /**
     * "#" rounds to a whole number, while "0.#" keeps at most one decimal and a leading zero.
     */
    private static final DecimalFormat distanceFormatRound = new DecimalFormat("#");
    private static final DecimalFormat distanceFormat = new DecimalFormat("0.#");
    public static final float MAX_MAP_ZOOM = 19f;
    public static final float MEDIUM_MAP_ZOOM = 10f;
    public static final PointF DEFAULT_ANCHOR = new PointF(0.5f ,0.89f);
    public static final GeoPoint ZERO_POINT = new GeoPoint(0,0);
    public static final GeoPoint MOSCOW = new GeoPoint(55.753330, 37.618531);
    /**
     * URL-encoded comma; parseUri skips its three characters to reach the latitude.
     */
    public static final String COMMA = "%2C";

    public static boolean checkLocationPermission(@NonNull Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static String formatCoord(double coord) {
        // Locale.US forces a dot separator and six decimals, so 55.75333 becomes "55.753330".
        return String.format(Locale.US, "%.6f", coord);
    }

    public static String formatPlaceName(@Nullable String fullPlace) {
        if (fullPlace == null) {
            return null;
        }
        fullPlace = fullPlace.replace(", Россия", "");
        return fullPlace;

    }

    /**
     * The shared formats get a comma separator on every call; 1234 m gives 1.234 km and "1,2",
     * while 15400 m reaches the 10 km cutoff and gives "15".
     */
    public static String getDistanceToOfferLocationKm(double metres) {
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator(',');
        distanceFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        distanceFormatRound.setDecimalFormatSymbols(decimalFormatSymbols);
        double km = metres / 1000;
        return km >= 10 ? distanceFormatRound.format(km) : distanceFormat.format(km);
    }

    public static boolean isRussia(String fullPlace) {
        // Matches the country anywhere after a comma, or at the start followed by a comma.
        return fullPlace.contains(", Россия") || fullPlace.startsWith("Россия,");
    }

    public static boolean isValidAddressUri(@NonNull String data) {
        return data.contains("?ll=") && data.contains(GeoUtils.COMMA);
    }

    public static GeoPoint parseUri(@NonNull String uri) {
        // Requires both "?ll=" (four characters skipped) and a later "&spn"; "?ll=37.6%2C55.7&spn"
        // yields lon 37.6 and lat 55.7.
        String coords = uri.substring(uri.indexOf("?ll=") + 4, uri.indexOf("&spn"));
        double lon = Double.parseDouble(coords.substring(0, coords.indexOf(COMMA)));
        double lat = Double.parseDouble(coords.substring(coords.indexOf(COMMA) + 3));
        return new GeoPoint(lat, lon);
    }
}
