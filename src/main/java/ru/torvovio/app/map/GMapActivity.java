/*
 * Shows a Google map with a pin and lets the user view or pick a place. The intent action sets the
 * mode: ACTION_PICK shows the confirm and my-location buttons and lets the pin be dragged or moved
 * by tapping, while ACTION_VIEW hides the toolbar layout. The start point comes from
 * EXTRA_GEOPOINT, or Moscow if it is absent. Typed search text is geocoded on a background thread
 * to move the pin. Confirming reverse-geocodes the pin through the injected repository and returns
 * the coordinates and name as the activity result.
 */
package ru.torvovio.app.map;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.map.geocoder.GeoCoderRepository;
import ru.torvovio.app.map.geocoder.YaGeoCoderOperation;
import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.view.base.activity.BaseActivity;

public class GMapActivity extends BaseActivity {
    private static final String TAG = "GMapActivity";

    public static final int PERMISSION_LOCATION_REQUEST_CODE = 1;
    public static final String ANDROID_PERMISSION_ACCESS_FINE_LOCATION =
            "android.permission.ACCESS_FINE_LOCATION";
    /**
     * Location of Moscow - default location
     */
    public static final LatLng MOSCOW = new LatLng(55.75333, 37.618531);
    /**
     * Where the camera and pin start; it is not null after onCreate because it falls back to
     * MOSCOW.
     */
    private LatLng geoPoint;

    @Inject public GeoCoderRepository geoCoderRepository;

    private GoogleApiClient gapiClient;
    /**
     * Created in the map-ready callback; the map-click, confirm, my-location and search listeners
     * are all attached there too, so none of them can fire before the pin exists.
     */
    private Marker selector;
    private ImageView searchIcon;
    private TextView searchTitle;
    private EditText searchView;

    /**
     * Returns null for a null point so callers can pick their own default, as onCreate does with
     * MOSCOW.
     */
    public static LatLng convert(GeoPoint geoPoint) {
        if (null == geoPoint) {
            return null;
        }

        return new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before anything reads geoCoderRepository.
        TorvovioApplication.component().inject(this);

        setContentView(R.layout.gmap_activity);

        // toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setDisplayHomeAsUp();

        // extra title
        String title = getIntent().getStringExtra("EXTRA_TITLE");
        if (null != title) {
            getSupportActionBar().setTitle(title);
        }

        final String action = getIntent().getAction();
        // Any other or missing action leaves both flags false: the buttons stay invisible, the pin
        // cannot be dragged and the toolbar layout stays visible.
        boolean actionView = "ACTION_VIEW".equals(action);
        boolean actionPick = "ACTION_PICK".equals(action);

        // geoPoint to show
        geoPoint = convert((GeoPoint) getIntent().getParcelableExtra("EXTRA_GEOPOINT"));
        if (null == geoPoint) {
            geoPoint = MOSCOW;
        }


        final FloatingActionButton fabConfirm = findViewById(R.id.confirm_geopos);
        final FloatingActionButton fabGoto = findViewById(R.id.goto_my_location);
        searchTitle = findViewById(R.id.search_title);
        searchTitle.setVisibility(View.VISIBLE);
        searchView = findViewById(R.id.search_place_text);
        searchView.setVisibility(View.GONE);
        searchIcon = findViewById(R.id.search_icon);
        searchIcon.setVisibility(View.VISIBLE);

        fabConfirm.setVisibility(actionPick ? View.VISIBLE : View.INVISIBLE);
        fabGoto.setVisibility(actionPick ? View.VISIBLE : View.INVISIBLE);

        if (actionView) findViewById(R.id.toolbar_layout).setVisibility(View.GONE);

        SupportMapFragment smf = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.gmap_fragment);

        smf.getMapAsync(map -> {
            map.getUiSettings().setMapToolbarEnabled(false);
            // Map toolbar off, then the camera opens on the start point at zoom 11; the pin below
            // is anchored at its bottom centre so its tip marks the point.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(geoPoint, 11));

            // add a selector to the map: it will be on the center of the map
            // if this is "view" action of activity, selector will not be draggable
            selector = map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.geo_picker))
                    .anchor(0.5f, 1.0f)
                    .draggable(actionPick)
                    .position(geoPoint));

            if (actionPick) {
                // map has listener to move the selector to where the user touches the map
                map.setOnMapClickListener(latLng -> {
                    updateSelector(latLng);
                });
            }

            // confirm location choice button
            fabConfirm.setOnClickListener(v -> onConfirmClick(v));

            // find the user - move marker to where the user is
            fabGoto.setOnClickListener(v -> {
                handleFindMeClick(map, v);
            });

            // search place button
            searchIcon.setOnClickListener(v -> {
                handleSearchClick(map, v);
            });
        });

        // The client is used only for findMe's last-location lookup; both connection callbacks are
        // empty, so connecting triggers nothing else.
        gapiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {

                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }
                })
                .addOnConnectionFailedListener(v -> {
                    Log.e(TAG, "google services connection failed");
                })
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        gapiClient.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gapiClient.disconnect();
    }

    private void updateSelector(@NonNull LatLng geoPoint) {
        selector.setPosition(geoPoint);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle search clear
        if (item.getItemId() == android.R.id.home && searchView.getVisibility() == View.VISIBLE) {
            // With the search box open, Up closes the search instead of leaving: the box is hidden
            // and cleared, the title comes back and the keyboard hides. Returning false skips the
            // default Up handling.
            searchView.setVisibility(View.GONE);
            searchView.setText("");
            searchTitle.setVisibility(View.VISIBLE);

            // Hide the soft keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("UnusedParameters")
    public void onConfirmClick(View view) {

        geoCodeSelectedPoint(view);
    }

    private void handleFindMeClick(final GoogleMap map, View view) {
        // Without fine-location permission this only asks for it; the result handler just logs or
        // toasts, so the user must tap again after granting.
        if (ContextCompat.checkSelfPermission(this, ANDROID_PERMISSION_ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{ANDROID_PERMISSION_ACCESS_FINE_LOCATION},
                    PERMISSION_LOCATION_REQUEST_CODE);
        } else {
            findMe(map);
        }
    }

    private void handleSearchClick(final GoogleMap map, View view) {
        // Read before the visibility check, but used only on the second tap, when the box is
        // already showing.
        final String place = searchView.getText().toString();
        if (searchView.getVisibility() == View.VISIBLE) {
            // Hide the soft keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);


            // Geocoding runs off the UI thread, and the result is posted back with runOnUiThread
            // because marker and camera calls must happen on the main thread.
            Thread geocoder = new Thread() {
                @Override
                public void run() {
                    final GeoPoint geoPointPlace = new GeoPoint(geoCoderRepository
                            .geoCodeToCoords(place));
                    geoPointPlace.toString();

                    runOnUiThread(() -> {
                        // update position of marker
                        selector.setPosition(convert(geoPointPlace));

                        // move the map to the place
                        map.animateCamera(CameraUpdateFactory.newLatLng(convert(geoPointPlace)));
                    });
                }

            };
            geocoder.start();

        } else {
            // The first tap only opens the search: the title is swapped for the text field, which
            // gets focus and the keyboard.
            searchTitle.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            searchView.requestFocus();

            // show the keyboard automatically
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchView, 0);
        }
    }

    public void findMe(GoogleMap map) {
        // Takes the cached last fix instead of requesting a new one, so it can be null when none
        // is cached, which shows a toast.
        Location location = LocationServices.FusedLocationApi.getLastLocation(gapiClient);
        if (null == location) {
            toast(R.string.find_my_location_failed);
        } else {
            if (selector != null) {
                LatLng pos = new LatLng(location.getLatitude(), location.getLongitude());
                selector.setPosition(pos);
                map.animateCamera(CameraUpdateFactory.newLatLng(pos));
            }
        }
    }

    private void geoCodeSelectedPoint(View view) {
        // Reverse-geocodes the pin's current position; the repository takes longitude before
        // latitude. On success the activity returns RESULT_OK and finishes. On failure or
        // exception it only shows a toast, leaving the user on the map to try again.
        geoCoderRepository.geoCodePlaceNameAsync(
                        selector.getPosition().longitude,
                        selector.getPosition().latitude,
                        new YaGeoCoderOperation.Listener() {

                            private void showError() {
                                toast(R.string.geocoding_failed);
                            }

                            @Override
                            public void onGeocodeSuccess(String title, double longitude, double lat) {
                                dtoast(title);

                                Intent data = new Intent();
                                // GeoPoint takes latitude first, the reverse of the order passed
                                // to the repository above.
                                data.putExtra("EXTRA_GEOPOINT",
                                        new GeoPoint(lat, longitude));
                                data.putExtra("EXTRA_POINT_NAME", title);
                                setResult(RESULT_OK, data);
                                finish();
                            }

                            @Override
                            public void onGeocodeFailed() {
                                showError();
                            }

                            @Override
                            public void onGeocodingException(Exception e) {
                                Log.e(TAG, "onGeocodingIOException", e);
                                showError();
                            }
                        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Permissions and results are matched by index across the two arrays. A grant is only
        // logged; a denial also shows a toast asking for the permission.
        switch (requestCode) {
            case PERMISSION_LOCATION_REQUEST_CODE: {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];
                    if (ANDROID_PERMISSION_ACCESS_FINE_LOCATION.equals(permission)) {
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            // permission granted
                            Log.i(TAG, permission + " granted");
                        } else if (grantResult == PackageManager.PERMISSION_DENIED) {
                            // user refused to grant it
                            Log.i(TAG, permission + " denied");
                            toast(R.string.grant_location_permission);

                        }

                    }
                }
                break;
            }
        }
    }

}
