/*
 * Reverse-geocodes a coordinate pair to an OpenStreetMap object id through the public Nominatim
 * service. coordsToOsmId makes one blocking request and wraps every failure in
 * GeoCodingIOException. obsCoordsToOsmId wraps that call in an Observable that runs it on the
 * RxJava io scheduler for each subscription.
 */
package ru.torvovio.app.api;

import android.util.Log;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import timber.log.Timber;

public class OsmGeoCoder {
    private static final String TAG = "OsmGeoCoder";
    private OkHttpClient httpClient;

    public OsmGeoCoder(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Nullable
    private String coordsToOsmId(double longitude, double latitude) throws GeoCodingIOException {
        // Arguments arrive longitude first but are sent latitude first: longitude 37.62 and
        // latitude 55.75 give "?lat=55.75&lon=37.62&zoom=5&format=json", using Java's default
        // double formatting.
        String cityQuery = "https://nominatim.openstreetmap.org/reverse" +
                "?lat=" + latitude +
                "&lon=" + longitude +
                "&zoom=5" +
                "&format=json";

        Request request = new Request
                .Builder()
                .url(cityQuery)
                .get().build();

        String osmId = null;
        Response response;

        try {
            response = httpClient.newCall(request).execute();
            int responseCode = response.code();

            // A non-200 code is logged and the response closed; the RuntimeException thrown next
            // is caught just below and wrapped like every other failure.
            if (responseCode != HttpUtils.HTTP_200_OK) {
                Timber.e("geocoding failed. unexpected http code: %s", responseCode);
                response.close();
                throw new RuntimeException("geocoding failed. unexpected http code: " + responseCode);
            }

            JSONObject responseJsonObject = new JSONObject(response.body().string());
            // getString throws if osm_id is absent, and that also ends up as a
            // GeoCodingIOException.
            osmId = responseJsonObject.getString("osm_id");
        } catch (Exception e) {
            Log.e(TAG, "geocoding failed", e);
            throw new GeoCodingIOException(e);
        }

        return osmId;
    }

    public Observable<String> obsCoordsToOsmId(double longitude, double latitude) {
        // Nothing runs until subscription, and each subscriber triggers its own request.
        Observable<String> obs = Observable.create(emitter -> {
            try {
                emitter.onNext(coordsToOsmId(longitude, latitude));
                emitter.onComplete();
            } catch (GeoCodingIOException e) {
                Log.e(TAG, "obsCoordsToOsmId failed", e);
                emitter.onError(e);
            }
        });

        // subscribeOn moves the blocking call onto the io scheduler; results arrive on that thread
        // unless the caller adds observeOn.
        return obs.subscribeOn(Schedulers.io());
    }

    public static class GeoCodingIOException extends IOException {
        public GeoCodingIOException(Throwable throwable) {
            super(throwable);
        }
    }
}
