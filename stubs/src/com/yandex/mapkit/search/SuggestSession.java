/*
 * Stand-in for Yandex MapKit search (com.yandex.mapkit.search), which is not served on Maven and needs its
 * native library and Yandex servers.
 * Suggests addresses through the platform geocoder (android.location.Geocoder), or, when the app is pointed at the
 * replacement server (system property "torvovio.server"), through that server's Yandex geocoder (GET /1.x/): each
 * address found becomes a SuggestItem with its address line and a geo URI of its point. Geo suggestions only: without GEO in the options there is nothing to suggest. The answer reaches the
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestSession {

    private static final int MAX_RESULTS = 10;
    private static final OkHttpClient HTTP = new OkHttpClient();

    public interface SuggestListener {
        void onResponse(List<SuggestItem> suggest);

        void onError(com.yandex.runtime.Error error);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    SuggestSession(Context context) {
        this.context = context;
    }

    /** The window only biases the search in MapKit; the geocoder gets the text alone. */
    public void suggest(final String text, final BoundingBox window, final SuggestOptions options,
                        final SuggestListener listener) {
        if ((options.getSuggestTypes() & SuggestType.GEO.value) == 0) {
            mainHandler.post(() -> listener.onResponse(new ArrayList<>()));
            return;
        }
        String server = System.getProperty("torvovio.server");
        if (server != null) {
            suggestFromServer(server, text, listener);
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

    /** Each place of the server's geocoder answer ("name, description", at its "lon lat" pos) is one suggestion. */
    private void suggestFromServer(String server, String text, final SuggestListener listener) {
        HttpUrl url = HttpUrl.get(server).newBuilder().addPathSegments("1.x/").addQueryParameter("format", "json")
                .addQueryParameter("results", String.valueOf(MAX_RESULTS)).addQueryParameter("geocode", text).build();
        HTTP.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONArray found = new JSONObject(response.body().string()).getJSONObject("response")
                            .getJSONObject("GeoObjectCollection").getJSONArray("featureMember");
                    List<SuggestItem> items = new ArrayList<>();
                    for (int i = 0; i < found.length(); i++) {
                        JSONObject place = found.getJSONObject(i).getJSONObject("GeoObject");
                        String[] pos = place.getJSONObject("Point").getString("pos").split(" ");
                        Address address = new Address(Locale.getDefault());
                        address.setLongitude(Double.parseDouble(pos[0]));
                        address.setLatitude(Double.parseDouble(pos[1]));
                        String line = place.getString("name") + ", " + place.getString("description");
                        items.add(new SuggestItem(line, uri(address, line)));
                    }
                    mainHandler.post(() -> listener.onResponse(items));
                } catch (JSONException e) {
                    onFailure(call, new IOException(e));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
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
