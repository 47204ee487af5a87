/*
 * Stand-in for Yandex MapKit search (com.yandex.mapkit.search), which is not served on Maven and needs its
 * native library and Yandex servers.
 * Suggests addresses through the platform geocoder (android.location.Geocoder): each address found
 * becomes a SuggestItem with its address line and a geo URI of its point. Geo suggestions only: without GEO in the options there is nothing to suggest. The answer reaches the
 * listener on the main thread; a geocoder that fails or is missing is reported as a NetworkError.
 */
package com.yandex.mapkit.search;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.runtime.network.NetworkError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuggestSession {

    private static final int MAX_RESULTS = 10;

    public interface SuggestListener {
        void onResponse(List<SuggestItem> suggest);

        void onError(com.yandex.runtime.Error error);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    SuggestSession(Context context) {
        this.context = context;
    }

    /** The window only biases the search in MapKit; the platform geocoder gets the text alone. */
    public void suggest(final String text, final BoundingBox window, final SuggestOptions options,
                        final SuggestListener listener) {
        if ((options.getSuggestTypes() & SuggestType.GEO.value) == 0) {
            mainHandler.post(() -> listener.onResponse(new ArrayList<>()));
            return;
        }
        if (!Geocoder.isPresent()) {
            mainHandler.post(() -> listener.onError(new NetworkError() {
            }));
            return;
        }
        new Geocoder(context, Locale.getDefault()).getFromLocationName(text, MAX_RESULTS, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                List<SuggestItem> items = new ArrayList<>();
                for (Address address : addresses) {
                    String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
                    items.add(new SuggestItem(line, uri(address, line)));
                }
                mainHandler.post(() -> listener.onResponse(items));
            }

            @Override
            public void onError(String errorMessage) {
                mainHandler.post(() -> listener.onError(new NetworkError() {
                }));
            }
        });
    }

    private static String uri(Address address, String text) {
        if (!address.hasLatitude() || !address.hasLongitude()) {
            return null;
        }
        String uri = String.format(Locale.US, "ymapsbm1://geo?ll=%.6f%%2C%.6f&spn=0.001%%2C0.001",
                address.getLongitude(), address.getLatitude());
        try {
            return text == null ? uri : uri + "&text=" + URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return uri;
        }
    }
}
