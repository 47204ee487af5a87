/*
 * Shows a Yandex map with one placemark. The user moves the placemark by tapping, by searching an
 * address, or by jumping to the device position from fused location updates, and in pick mode the
 * geocoded placemark position is returned to the caller. onCreate reads the intent action and
 * starting point, wires views and listeners, and builds the Google API client; onStart connects
 * the client and starts MapKit, and onStop tears both down. Three in-flight counters for search,
 * confirm and find-me share one progress bar, which is shown while their sum is above zero.
 * Find-me runs through a permission check, a connected client, a fast location request and a timed
 * removal of updates.
 */
package ru.torvovio.app.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraListener;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.CameraUpdateReason;
import com.yandex.mapkit.map.IconStyle;
import com.yandex.mapkit.map.InputListener;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.RotationType;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.customer.ErrorLogConsumer;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.map.geocoder.GeoCoderRepository;
import ru.torvovio.app.utils.IntentUtils;
import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.utils.geo.GeoUtils;
import ru.torvovio.app.utils.geo.NamedGeoPoint;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

public class MapActivityNew extends BaseActivity implements MessageDialogFragment.Listener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, CameraListener {

    /**
     * Permission checked before any location request, and the one requested from the user when it
     * is denied.
     */
    public static final String ANDROID_PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    /**
     * Request code that onRequestPermissionsResult matches to route the user's answer back into
     * tryGotoMyLocation.
     */
    public static final int PERMISSION_GOTO_MY_LOCATION_REQUEST_CODE = 1;

    private static final String TAG = "MapActivity";
    /**
     * Fragment tag of the one-time auto-pick dialog; both dialog callbacks compare against it so
     * answers from other dialogs are ignored.
     */
    private static final String FTAG_AUTO_GEO_PICK_DIALOG = "FTAG_AUTO_GEO_PICK_DIALOG";
    /**
     * Milliseconds that gmsFindMe waits before unsubscribeRunnable stops the fast updates, so one
     * find-me listens for about three seconds.
     */
    public static final int FINDME_TIMEOUT = 3000;

    /**
     * Public because the members injector assigns these fields directly; they stay null until
     * inject runs in onCreate.
     */
    @Inject public GeoCoderRepository geoCoderRepository;
    @Inject public Settings settings;
    /**
     * Counters of work in flight, summed by updateProgressVisibility. Search and confirm go up
     * before a request and down after it, while find-me is set straight to 1 or 0, so repeated
     * find-me taps never stack.
     */
    private int searchProcessCount = 0;
    private int confirmProcessCount = 0;
    private int findMeProcessCount = 0;

    /**
     * Starting point from the intent, falling back to GeoUtils.MOSCOW; it only places the camera
     * and the mark at creation.
     */
    private GeoPoint geoPoint;
    /**
     * True only for intent action ACTION_PICK. It shows the confirm and go-to buttons, hides the
     * external map menu item, and allows auto find-me on connect.
     */
    private boolean isPickMode = false;

    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Wrapper around locationCallback. This wrapper, not the callback itself, is registered with
     * and removed from fusedLocationClient, so both calls must pass this same instance.
     */
    private LocationCallback weakLocationCallback;

    /**
     * Built in onCreate and rebuilt in onStart after onStop has disconnected and cleared it.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Five minutes, one minute and thirty seconds in milliseconds; only createLocationRequest uses
     * them.
     */
    private static final long MAX_WAIT_TIME = 1000 * 60 * 5;
    private static final long UPDATE_INTERVAL = 1000 * 60;
    private static final long FASTEST_UPDATE_INTERVAL = 1000 * 30;

    private Map map;
    private MapView mapView;
    /**
     * The placemark whose geometry is the selected position; confirm and the external map item
     * read it, and tap, search and find-me move it.
     */
    private PlacemarkMapObject mark;
    private MapObjectCollection mapObjects;

    private ProgressBar progressBar;
    /**
     * Created in onCreate on the main thread and used only to schedule unsubscribeRunnable.
     */
    private Handler handler;

    private EditText searchView;
    private TextView searchTitle;
    private ImageView searchIcon;


    /**
     * Receives fused location results during find-me. Each result moves the mark and the camera to
     * the latest fix at zoom 18 and clears the find-me counter, but updates keep arriving until
     * unsubscribeRunnable removes them.
     */
    private final LocationCallback locationCallback = new LocationCallback() {

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            if (locationResult != null) {
                Location location = locationResult.getLastLocation();

                Timber.d("onLocationChanged: %s", location);
                Point point = new Point(location.getLatitude(), location.getLongitude());
                mark.setGeometry(point);
                map.move(new CameraPosition(point, 18f, 0, 0));
                findMeProcessCount = 0;
                updateProgressVisibility();
            }
        }
    };

    /**
     * A tap moves the placemark to the tapped point without moving the camera; long taps do
     * nothing.
     */
    private final InputListener mapInputListener = new InputListener() {
        @Override
        public void onMapTap(@NonNull com.yandex.mapkit.map.Map map, @NonNull Point point) {
            mark.setGeometry(point);
        }

        @Override
        public void onMapLongTap(@NonNull com.yandex.mapkit.map.Map map, @NonNull Point point) {

        }
    };

    /**
     * Reverse-geocodes the current mark position, passing longitude before latitude, and hands the
     * result to onGeoPicked on the main thread. The confirm counter rises before the request, and
     * doFinally lowers it after success, error or disposal, so this operation cannot leave the bar
     * on. Errors go to ErrorLogConsumer.handler6.
     */
    private void confirmGeopos() {
        confirmProcessCount++;
        updateProgressVisibility();
        addDisposable(geoCoderRepository.geoCodeNamedGeopoint(mark.getGeometry().getLongitude(), mark.getGeometry().getLatitude())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> { confirmProcessCount--; updateProgressVisibility(); })
                .subscribe((geoPoint) -> onGeoPicked(geoPoint)
                        , ErrorLogConsumer.handler6
                ));
    }

    /**
     * Builds the default high-accuracy request: updates every 60000 ms, never faster than every
     * 30000 ms, batched for up to 300000 ms. gmsFindMe replaces this request before it subscribes.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();

        locationRequest.setInterval(UPDATE_INTERVAL);

        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL);

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locationRequest.setMaxWaitTime(MAX_WAIT_TIME);
    }

    /**
     * Starts a short burst of high-accuracy updates. Without fine location permission it only
     * logs, and with a disconnected API client it does nothing, so no progress shows in either
     * case. Otherwise it asks for a fix every 500 ms, at most every 100 ms, shows progress, and
     * schedules the removal of updates after FINDME_TIMEOUT.
     */
    private void gmsFindMe() {
        boolean permissionGranted =
                ContextCompat.checkSelfPermission(this, ANDROID_PERMISSION_ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!permissionGranted) {
            Timber.e("fine location permission not granted for finding location");
            return;
        }
        if (googleApiClient.isConnected()) {
            LocationRequest request = LocationRequest.create();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            request.setInterval(500);
            request.setFastestInterval(100);
            locationRequest = request;

            // The counter is set rather than incremented, so a second find-me within the timeout
            // still leaves it at 1.
            findMeProcessCount = 1;
            updateProgressVisibility();
            requestLocationUpdates();
            handler.postDelayed(unsubscribeRunnable, FINDME_TIMEOUT);
        }
    }

    /**
     * Acts on the reverse-geocoding result. A null result shows a geocoding-failure toast. A point
     * whose name with country fails GeoUtils.isRussia shows a refusal toast and keeps the activity
     * open. Otherwise the point and its name are returned under EXTRA_GEOPOINT and
     * EXTRA_POINT_NAME with RESULT_OK, and the activity finishes.
     */
    private void onGeoPicked(NamedGeoPoint geoPoint) throws Exception {
        if (geoPoint != null) {
            dtoast(geoPoint.getName());
            if (GeoUtils.isRussia(geoPoint.getNameWithCountry())) {
                Intent result = new Intent();
                result.putExtra("EXTRA_GEOPOINT", geoPoint.getGeoPoint());
                result.putExtra("EXTRA_POINT_NAME", geoPoint.getName());
                setResult(RESULT_OK, result);
                super.finish();
            } else {
                toast(R.string.only_russia_allowed_to_pick);
            }
        } else {
            toast(R.string.geocoding_failed);
        }
    }

    private void onConfirmButtonClick(View v) {
        confirmGeopos();
    }

    private void onGotoMyLocationButtonClick(View view) {
        tryGotoMyLocation();
    }

    /**
     * Called on the main thread both for a found point and, with null, when the search completes
     * empty. It moves the mark and camera only for a found point, but it always lowers the search
     * counter.
     */
    private void onSearchResult(Point geoPoint) throws Exception {
        Timber.d("geopoint: %s", geoPoint);
        if (geoPoint != null) {
            mark.setGeometry(geoPoint);
            map.move(new CameraPosition(geoPoint, 18f, 0, 0));
        }
        searchProcessCount--;
        updateProgressVisibility();
    }

    /**
     * Search takes two steps. While the text field is hidden, a tap swaps the title for the field
     * and opens the keyboard; a tap while the field is visible hides the keyboard and geocodes the
     * text. The query is read before the visibility check, so it is the field text at tap time.
     */
    private void onSearchButtonClick(View v) {
        String query = searchView.getText().toString();
        if (searchView.getVisibility() == View.VISIBLE) {
            searchProcessCount++;
            updateProgressVisibility();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            // Maybe.fromCallable defers geoCodeToCoords, so it runs on the computation scheduler
            // chosen by subscribeOn. A null point (nothing found) completes it empty.
            addDisposable(
                    Maybe.fromCallable(() -> geoCoderRepository.geoCodeToCoords(query)).subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())

                            .subscribe((geoPoint) -> onSearchResult(geoPoint)
                                    , ErrorLogConsumer.handler5
                                    , () -> onSearchResult(null)
                            ));
        } else {
            searchTitle.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            searchView.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchView, 0);
        }
    }

    /**
     * If fine location permission is denied, it asks for it, and the answer returns through
     * onRequestPermissionsResult, which calls this method again on grant. With the permission
     * already held, it goes straight to gmsFindMe.
     */
    private void tryGotoMyLocation() {
        Timber.d("tryGotoMyLocation");
        if (ContextCompat.checkSelfPermission(this, ANDROID_PERMISSION_ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            Timber.d("ActivityCompat.requestPermissions ACCESS_FINE_LOCATION");
            ActivityCompat.requestPermissions(this, new String[]{ANDROID_PERMISSION_ACCESS_FINE_LOCATION},
                    PERMISSION_GOTO_MY_LOCATION_REQUEST_CODE);
        } else {
            updateProgressVisibility();
            gmsFindMe();
        }
    }

    /**
     * Only toggles between VISIBLE and GONE; updateProgressVisibility passes it the counter test.
     */
    public void changeVisibilityProgressBar(final boolean visibility) {
        if (visibility) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCameraPositionChanged(com.yandex.mapkit.map.Map map, CameraPosition cameraPosition, @NonNull CameraUpdateReason cameraUpdateReason, boolean finished) {
        Timber.d("onCameraPositionChanged = %s", cameraPosition);

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Timber.d("google services api connected");
        if (isPickMode && settings.isAutoGeopickEnabled()) {
            tryGotoMyLocation();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Timber.e("google services api connection failed. Code: %s, message: %s", connectionResult.getErrorCode(), connectionResult.getErrorMessage());
    }

    @Override
    public void onConnectionSuspended(int i) {
        Timber.e("google services api suspended. Reason: %s", i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // MapKit gets its key and is initialised before setContentView inflates the layout that
        // holds the MapView.
        MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY");
        MapKitFactory.initialize(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        // Injection fills geoCoderRepository and settings, and it must come before the settings
        // checks further down.
        TorvovioApplication.component().inject(this);
        weakLocationCallback = new WeakLocationCallback(this.locationCallback);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        createLocationRequest();

        mapView = findViewById(R.id.map_view);
        map = mapView.getMap();

        map.setRotateGesturesEnabled(false);

        setSupportActionBar(findViewById(R.id.toolbar));
        setDisplayHomeAsUp();

        handler = new Handler();
        progressBar = findViewById(R.id.progress_horizontal);

        String title = getIntent().getStringExtra("EXTRA_TITLE");
        if (title != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }

        String action = getIntent().getAction();
        // The action decides the mode: ACTION_VIEW hides the toolbar, ACTION_PICK enables picking,
        // and any other action gets neither.
        boolean viewAction = "ACTION_VIEW".equals(action);
        isPickMode = "ACTION_PICK".equals(action);

        geoPoint = getIntent().getParcelableExtra("EXTRA_GEOPOINT");
        if (geoPoint == null) {
            geoPoint = GeoUtils.MOSCOW;
        }

        // Camera and mark both start at the intent point, or at Moscow when none was passed, at
        // zoom 18.
        map.move(new CameraPosition(geoPoint.toPoint(),
                18f, 0, 0));

        mapObjects = map.getMapObjects().addCollection();
        mark = mapObjects.addPlacemark(geoPoint.toPoint());

        IconStyle iconStyle = new IconStyle(GeoUtils.DEFAULT_ANCHOR, RotationType.NO_ROTATION, null, null, true, null, null);
        mark.setIcon(ImageProvider.fromResource(getContext(), R.drawable.geo_picker), iconStyle);
        // The mark is not draggable, so taps, search and find-me are the only ways it moves.
        mark.setDraggable(false);

        map.addInputListener(mapInputListener);

        View confirmGeoPos = findViewById(R.id.confirm_geopos);
        confirmGeoPos.setOnClickListener(this::onConfirmButtonClick);

        FloatingActionButton gotoMyLocation = findViewById(R.id.goto_my_location);
        gotoMyLocation.setOnClickListener(this::onGotoMyLocationButtonClick);
        // Outside pick mode the confirm and go-to buttons are INVISIBLE, so they keep their layout
        // space.
        int vis = isPickMode? View.VISIBLE : View.INVISIBLE;
        confirmGeoPos.setVisibility(vis);
        gotoMyLocation.setVisibility(vis);

        searchTitle = findViewById(R.id.search_title);
        searchTitle.setVisibility(View.VISIBLE);

        searchView = findViewById(R.id.search_place_text);
        searchView.setVisibility(View.GONE);

        searchIcon = findViewById(R.id.search_icon);
        searchIcon.setVisibility(View.VISIBLE);

        if (viewAction) {
            findViewById(R.id.toolbar_layout).setVisibility(View.GONE);
        }

        searchIcon.setOnClickListener(this::onSearchButtonClick);

        // In pick mode the auto-pick dialog appears until it is answered; either answer records it
        // as shown, so it does not return.
        if (isPickMode && !settings.isAutoGeopickDialogWasShown()) {
            MessageDialogFragment.newInstance(
                    getString(R.string.auto_geopick_dialog_title),
                    getString(R.string.auto_geopick_dialog_message),
                    getString(R.string.auto_geopick_dialog_pos_btn),
                    getString(R.string.auto_geopick_dialog_neg_btn),
                    true
            )
                    .show(getSupportFragmentManager(), FTAG_AUTO_GEO_PICK_DIALOG);
        }

        // Create an instance of GoogleAPIClient.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.map_menu, menu);
        MenuItem externalMenu = menu.findItem(R.id.show_external_map);
        if (isPickMode) {
            externalMenu.setVisible(false);
        } else {
            externalMenu.setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Removes the tap listener registered in onCreate.
        map.removeInputListener(mapInputListener);
        super.onDestroy();
    }

    @Override
    public void onMessageDialogNegative(String ftag) {
        if (FTAG_AUTO_GEO_PICK_DIALOG.equals(ftag)) {
            settings.setAutoGeopickDialogWasShown();
            settings.setAutoGeopickEnabled(false);
        }
    }

    @Override
    public void onMessageDialogOk(String ftag) {
        if (FTAG_AUTO_GEO_PICK_DIALOG.equals(ftag)) {
            tryGotoMyLocation();
            settings.setAutoGeopickDialogWasShown();
            settings.setAutoGeopickEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (searchView.getVisibility() == View.VISIBLE) {
                    searchView.setVisibility(View.GONE);
                    searchView.setText("");
                    searchTitle.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                } else {
                    confirmGeopos();
                }
                break;
            case R.id.show_external_map:
                IntentUtils.openMap(this, mark.getGeometry().getLatitude(), mark.getGeometry().getLongitude(), 18);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_GOTO_MY_LOCATION_REQUEST_CODE:
                for (int i = 0; i < permissions.length; i++) {
                    String perm = permissions[i];
                    int result = grantResults[i];
                    if (ANDROID_PERMISSION_ACCESS_FINE_LOCATION.equals(perm)) {
                        if (result == PackageManager.PERMISSION_GRANTED) {
                            Log.i(TAG, perm + " granted");
                            tryGotoMyLocation();
                        } else if (result == PackageManager.PERMISSION_DENIED) {
                            Log.i(TAG, perm + " denied");
                            toast(R.string.grant_location_permission);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
        MapKitFactory.getInstance().onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.unregisterConnectionCallbacks(this);
            googleApiClient.unregisterConnectionFailedListener(this);
            googleApiClient.disconnect();
            googleApiClient = null;
        }
        mapView.onStop();
        MapKitFactory.getInstance().onStop();
        super.onStop();
    }

    /**
     * Passes the same wrapper that requestLocationUpdates registered, so the removal matches that
     * subscription.
     */
    public void removeLocationUpdates() {
        fusedLocationClient
                .removeLocationUpdates(weakLocationCallback);

    }

    /**
     * Subscribes weakLocationCallback with whatever locationRequest currently holds. A
     * SecurityException is logged and swallowed, so progress stays shown until the timeout clears
     * it.
     */
    public void requestLocationUpdates() {
        try {
            fusedLocationClient
                    .requestLocationUpdates(
                            locationRequest,
                            weakLocationCallback,
                            null
                    );
        } catch (SecurityException ex) {
            Timber.e(ex);
        }

    }

    /**
     * Removes updates whether or not the client is connected, and it always clears the find-me
     * progress.
     */
    private Runnable unsubscribeRunnable = new Runnable() {
        @Override
        public void run() {
            Timber.d("unsubscribe from previous locations update");
            if (googleApiClient == null || !googleApiClient.isConnected()) {
                Timber.w("googleApiClient is not connected to call LocationServices.FusedLocationApi.removeLocationUpdates");
                removeLocationUpdates();
            } else {
                removeLocationUpdates();
            }
            findMeProcessCount = 0;
            updateProgressVisibility();
        }
    };

    /**
     * For example, search 1, confirm 0 and find-me 1 sum to 2 and show the bar; the bar is hidden
     * only when all three are 0.
     */
    public void updateProgressVisibility() {
        changeVisibilityProgressBar(searchProcessCount + confirmProcessCount + findMeProcessCount > 0);
    }
}
