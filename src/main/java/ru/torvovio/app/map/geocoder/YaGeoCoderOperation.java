/*
 * Performs blocking HTTP GET requests to the geocoder with an injected OkHttp client and returns
 * the raw JSON body text. One overload sends a longitude,latitude pair and the other a URL-encoded
 * address. Both return the body only for status 200 and null for any other status. They differ on
 * I/O failure: the coordinate form throws GeoCodingIOException, while the address form logs and
 * returns null.
 */
package ru.torvovio.app.map.geocoder;

import androidx.annotation.Nullable;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.utils.StringUtils;

import timber.log.Timber;

@Singleton
public class YaGeoCoderOperation {

    private static final String TAG = "YaGeoCoder";

    /**
     * The base query ends in geocode=, so the coordinates or encoded address are appended straight
     * after it; it also fixes JSON format and a single result.
     */
    private static final String GEO_CODER_API_KEY =
            "https://geocode-maps.yandex.ru/1.x/?lang=ru_RU&apikey=YOUR_API_KEY&format=json&results=1&geocode=";

    /**
     * Callback set for GeoCoderRepository's thread-based method, which calls exactly one of the
     * three per request.
     */
    public interface Listener {
        void onGeocodeSuccess(String placeName, double lon, double lat);

        void onGeocodeFailed();

        void onGeocodingException(Exception e);
    }

    private OkHttpClient httpClient;

    @Inject
    public YaGeoCoderOperation(@Named("GEOCODING") OkHttpClient geocodingHttpClient) {

        httpClient = geocodingHttpClient;
    }

    @Nullable
    public String geoCode(double lon, double lat)
            throws GeoCodingIOException {

        // Longitude goes first in the query, e.g. lon 37.6 and lat 55.7 append 37.6,55.7.
        Request request = new Request.Builder()
                .url(GEO_CODER_API_KEY + lon + "," + lat)
                .get()
                .build();

        Response response;
        try {
            response = httpClient.newCall(request).execute();
            final int code = response.code();
            if (code == 200) {

                // string() reads the whole body and closes it, so only the non-200 path needs the
                // explicit close below.
                return response.body().string();
            }

            Timber.e("geocoding failed. unexpected http code: %s", code);
            response.close();

            return null;
        } catch (IOException e) {
            Timber.e(e);

            // Wrapping keeps the failure a checked IOException while letting callers tell it apart
            // from other IOExceptions.
            throw new GeoCodingIOException(e);
        }
    }

    @Nullable
    public String geoCode(String address) {

        // The address is URL-encoded so that spaces and punctuation travel as a single query
        // value.
        Request request = new Request.Builder()
                .url(GEO_CODER_API_KEY + StringUtils.urlEncode(address))
                .get()
                .build();

        Response response;
        try {
            response = httpClient.newCall(request).execute();
            final int code = response.code();
            if (code == 200) {

                return response.body().string();
            }

            Timber.e("geocoding failed. unexpected http code: %s", code);
            response.close();

            return null;
        } catch (IOException e) {
            // Unlike the coordinate overload, this one swallows I/O failures, and they end in the
            // null return below.
            Timber.e(e, "geocoding failed");
        }

        return null;
    }

    /**
     * Checked wrapper around the underlying I/O cause, thrown by the coordinate overload.
     */
    public static class GeoCodingIOException extends IOException {
        public GeoCodingIOException(Throwable cause) {
            super(cause);
        }
    }
}
