/*
 * Turns coordinates into place names and addresses into coordinates by calling the geocoder HTTP
 * operation and picking fields out of its JSON reply, using the first feature member only. For
 * reverse geocoding to a NamedGeoPoint it looks in the local address store first and asks the
 * network only on a miss, then stores the new result before emitting it. Other entry points wrap
 * the same parsing in a raw thread with a listener, or in an Observable that delivers on the main
 * thread.
 */
package ru.torvovio.app.map.geocoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.mapkit.geometry.Point;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.room.addresses.Address;
import ru.torvovio.app.room.addresses.AddressesRepository;
import ru.torvovio.app.utils.Optionable;
import ru.torvovio.app.utils.geo.GeoUtils;
import ru.torvovio.app.utils.geo.NamedGeoPoint;
import ru.torvovio.app.utils.geo.YaGeoObject;

import timber.log.Timber;

@Singleton
public class GeoCoderRepository {

    private static final String TAG = "YaGeoCoder";

    /**
     * Performs the blocking HTTP requests whose JSON replies this class parses.
     */
    @NonNull
    private YaGeoCoderOperation yaGeoCoderOperation;

    /**
     * Local address store consulted before, and written after, network reverse geocoding.
     */
    @NonNull
    private AddressesRepository addressesRepository;

    @Inject
    public GeoCoderRepository(
            @NonNull YaGeoCoderOperation yaGeoCoderOperation,
            @NonNull AddressesRepository addressesRepository) {

        this.yaGeoCoderOperation = yaGeoCoderOperation;
        this.addressesRepository = addressesRepository;
    }

    /**
     * Reverse-geocodes one coordinate pair: fetches the raw JSON text, walks response,
     * GeoObjectCollection and featureMember, and builds a YaGeoObject from the first GeoObject's
     * name, description and locality. A missing key throws JSONException to the caller, while a
     * missing locality becomes the literal no_locality instead.
     */
    @Nullable
    private YaGeoObject geoCodePlaceName(double lon, double lat) throws Exception {

        String geocodeResult = yaGeoCoderOperation.geoCode(lon, lat);

        JSONObject response = new JSONObject(geocodeResult).getJSONObject("response");
        JSONObject geoObjectCollection = response.getJSONObject("GeoObjectCollection");
        JSONArray featureMember = geoObjectCollection.getJSONArray("featureMember");

        // The request asks for a single result, so index 0 is the only candidate; an empty array
        // throws here.
        JSONObject fistItem = featureMember.getJSONObject(0);

        JSONObject geoObject = fistItem.getJSONObject("GeoObject");

        final String localityName = getLocalityName(geoObject);

        return new YaGeoObject(
                geoObject.getString("name"),
                localityName != null ? localityName : "no_locality",
                geoObject.getString("description"));
    }

    /**
     * Returns the LocalityName found under Country, AdministrativeArea, then Locality, falling
     * back to SubAdministrativeArea, then Locality, when the direct Locality is absent. Any absent
     * level along the way ends in the catch, is logged, and yields null.
     */
    @Nullable
    private String getLocalityName(JSONObject jsonObject) {

        try {

            JSONObject adminArea = jsonObject
                    .getJSONObject("metaDataProperty")
                    .getJSONObject("GeocoderMetaData")
                    .getJSONObject("AddressDetails")
                    .getJSONObject("Country")
                    .optJSONObject("AdministrativeArea");


            JSONObject locality = adminArea.optJSONObject("Locality");

            if (locality == null) {

                JSONObject subAdminObject =
                        adminArea.optJSONObject("SubAdministrativeArea");

                locality = subAdminObject.optJSONObject("Locality");
            }

            return locality.optString("LocalityName");
        } catch (Exception e) {

            Timber.e(e);

            return null;
        }
    }

    /**
     * Emits one NamedGeoPoint for the pair, served from the address store when a row exists and
     * otherwise from the network. The store lookup takes latitude first, while this method takes
     * longitude first.
     */
    @WorkerThread
    public Observable<NamedGeoPoint> geoCodeNamedGeopoint(double lon, double lat) {

        // Built lazily: fromCallable runs only if the store lookup completes empty, and
        // insertAndEmitPoint saves the result before the point is passed on.
        Observable<NamedGeoPoint> remoteSource =
                Observable.fromCallable(() -> {

                    YaGeoObject yaGeoObject = geoCodePlaceName(lon, lat);

                    String fullAddress = yaGeoObject.getFullAddress();

                    return new NamedGeoPoint(
                            fullAddress,
                            yaGeoObject.getLocalityName(),
                            lon, lat);
                })
                        .flatMap(this::insertAndEmitPoint);

        // switchIfEmpty subscribes to remoteSource only when the lookup yields nothing.
        // subscribeOn moves both the lookup and any network call onto the io scheduler, and with
        // no observeOn the items arrive on an io thread.
        return addressesRepository.getAddress(lat, lon)
                .flatMapObservable(GeoCoderRepository::addressToSource)
                .switchIfEmpty(remoteSource).subscribeOn(Schedulers.io());
    }

    /**
     * Callback style: each call starts a new thread, and every listener method runs on that
     * background thread, not the main one. Any exception from fetching or parsing goes to
     * onGeocodingException and stops there.
     */
    @Deprecated
    public void geoCodePlaceNameAsync(
            final double lon,
            final double lat,
            final YaGeoCoderOperation.Listener listener) {

        new Thread() {
            @Override
            public void run() {

                String placeName;
                try {
                    YaGeoObject yaGeoObject = geoCodePlaceName(lon, lat);

                    placeName = yaGeoObject.getFullAddress();
                } catch (Exception e) {

                    listener.onGeocodingException(e);
                    return;
                }

                // A null full address is reported as a plain failure, and a non-null one is
                // formatted before it reaches the listener.
                if (placeName != null) {

                    listener.onGeocodeSuccess(
                            GeoUtils.formatPlaceName(placeName),
                            lon,
                            lat);
                } else {

                    listener.onGeocodeFailed();
                }
            }
        }.start();
    }

    /**
     * On success emits one Optionable holding the formatted full address, or an empty one when
     * geoCodePlaceName gives null, then completes. The work runs on io and results arrive on the
     * main thread.
     */
    @WorkerThread
    public Observable<Optionable<String>> geoCodePlaceNameObs(double lon, double lat) {

        return Observable.<Optionable<String>>unsafeCreate((Observer<? super Optionable<String>> observer) -> {

            try {

                YaGeoObject geoObject = geoCodePlaceName(lon, lat);
                if (geoObject == null) {
                    observer.onNext(Optionable.empty());
                } else {
                    observer.onNext(Optionable.of(GeoUtils.formatPlaceName(geoObject.getFullAddress())));
                }

                observer.onComplete();
            } catch (Exception e) {
                // Only the coordinates are logged here; the exception itself reaches the
                // subscriber through onError.
                Timber.e("geocoding failed for lon: " + lon + " lat: " + lat);

                observer.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forward-geocodes free text to a map Point synchronously on the calling thread, because the
     * HTTP call blocks. Returns null when the operation returns null or the JSON lacks a needed
     * key.
     */
    public Point geoCodeToCoords(String address) {

        try {

            String geocodeResult = yaGeoCoderOperation.geoCode(address);

            if (geocodeResult == null) {

                return null;
            }

            JSONObject response = new JSONObject(geocodeResult).getJSONObject("response");
            JSONObject geoObjectCollection =
                    response.getJSONObject("GeoObjectCollection");
            JSONArray featureMember = geoObjectCollection.getJSONArray("featureMember");

            JSONObject fistItem = featureMember.getJSONObject(0);

            JSONObject geoObject = fistItem.getJSONObject("GeoObject");
            JSONObject point = geoObject.getJSONObject("Point");

            // The first part is read as longitude and the second as latitude, e.g. 37.6 55.7 gives
            // lon 37.6 and lat 55.7.
            String[] posParts = point.getString("pos").split(" ");

            double lon = Double.parseDouble(posParts[0]);
            double lat = Double.parseDouble(posParts[1]);

            GeoUtils.formatPlaceName(geoObject.getString("description")
                    + ", " + geoObject.getString("name"));

            // Point takes latitude first, so the pair is swapped back: the example above becomes
            // Point(55.7, 37.6).
            return new Point(lat, lon);
        } catch (JSONException e) {

            return null;
        }
    }

    /**
     * Used by method reference in geoCodeNamedGeopoint to turn a stored Address row into a
     * one-item Observable.
     */
    public static ObservableSource<NamedGeoPoint> addressToSource(Address address) {
        return Observable.just(address.toNamedGeoPoint());
    }

    /**
     * Saves the point as an Address and emits the same point only after the insert Completable
     * finishes; if the insert errors, the point is not emitted and the error propagates.
     */
    private ObservableSource<NamedGeoPoint> insertAndEmitPoint(NamedGeoPoint geoPoint) {

        Address address = Address.fromNamedGeoPoint(geoPoint);

        return addressesRepository.insertAddress(address).andThen(Observable.just(geoPoint));
    }
}
