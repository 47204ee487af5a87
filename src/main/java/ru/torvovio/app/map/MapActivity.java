/*
 * Shows one marker on a MapKit map, either to view a given point or to let the user pick one. In
 * pick mode, map taps move the marker, and each move is reverse-geocoded into the toolbar
 * subtitle. Confirming geocodes the marker's position once more and, if the address passes the
 * Russia check, returns the point, name and locality as the activity result. A Google API client
 * is connected in onStart and disconnected in onStop; while connected it feeds fused location
 * fixes that move the marker, for a window set by FIND_ME_TIMEOUT. Three counters for search,
 * confirm and locate work are summed to drive one shared progress bar.
 */
package ru.torvovio.app.map;

import android.Manifest;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yandex.mapkit.Animation;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.customer.ErrorLogConsumer;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.map.geocoder.GeoCoderRepository;
import ru.torvovio.app.map.suggest.SuggestAddressActivity;
import ru.torvovio.app.utils.IntentUtils;
import ru.torvovio.app.utils.ViewUtils;
import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.utils.geo.GeoUtils;
import ru.torvovio.app.utils.geo.NamedGeoPoint;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

import static ru.torvovio.app.map.MapActivityExt.ACTION_PICK;
import static ru.torvovio.app.map.MapActivityExt.ACTION_VIEW;
import static ru.torvovio.app.map.MapActivityExt.EXTRA_ADDRESS;
import static ru.torvovio.app.map.MapActivityExt.EXTRA_GEOPOINT;
import static ru.torvovio.app.map.MapActivityExt.EXTRA_LOCALITY_NAME;
import static ru.torvovio.app.map.MapActivityExt.EXTRA_POINT_NAME;
import static ru.torvovio.app.map.MapActivityExt.EXTRA_TITLE;

/**
 * Экран выбора гео позиции
 */
public class MapActivity extends BaseActivity
        implements MessageDialogFragment.Listener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, CameraListener {

    private static final String TAG = "MapActivity";

    /**
     * Length in milliseconds of one locating window: gmsFindMe posts unsubscribeRunnable with this
     * delay, so fixes stop arriving 3 seconds after the request.
     */
    public static final int FIND_ME_TIMEOUT = 3000;

    /**
     * Fragment tag of the one-time auto-locate prompt; the two dialog callbacks compare against it
     * to tell this dialog's answers apart.
     */
    private static final String FTAG_AUTO_GEO_PICK_DIALOG = "FTAG_AUTO_GEO_PICK_DIALOG";

    /**
     * Passed to requestPermissions in tryGotoMyLocation and matched again in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSION_GOTO_MY_LOCATION_REQUEST_CODE = 1;

    /**
     * The only placemark; its geometry is the selected point, read by confirm, zoom, the external
     * map and the subtitle geocoding.
     */
    private PlacemarkMapObject mark;

    private MapView mapView;

    private Map map;

    private MapObjectCollection mapObjects;

    @Inject
    public SearchManager searchManager;

    @Inject
    public GeoCoderRepository geoCoderRepository;

    @Inject
    public Settings settings;

    private LocationListener locationListener;

    private GoogleApiClient googleApiClient;

    /**
     * When true, onConnected may start automatic locating. It is cleared once the address search
     * supplies a point, so that a reconnect does not overwrite that point. It is set again by
     * camera gestures and by tryGotoMyLocation.
     */
    private boolean isManuallySearch = true;

    /**
     * Each counter is 0 or 1 and marks one kind of pending work; the bar stays visible while their
     * sum is above zero, so one task finishing does not hide it while another still runs.
     */
    private int searchProcessCount = 0;
    private int confirmProcessCount = 0;
    private int findMeProcessCount = 0;
    /**
     * Created in onCreate on the UI thread; it carries the delayed unsubscribe.
     */
    private Handler handler;
    /**
     * Only ACTION_PICK turns this on; any other action, or none, gives a view-only screen.
     */
    private boolean isPickMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // MapKit needs its key and initialization before setContentView inflates the MapView from
        // the layout.
        MapKitFactory.setApiKey("YOUR_YANDEX_MAPKIT_API_KEY");
        MapKitFactory.initialize(getApplicationContext());
        setContentView(R.layout.map_activity);
        super.onCreate(savedInstanceState);

        // Fills the @Inject fields; settings is read further down, so injection must come first.
        TorvovioApplication.component().inject(this);

        // The wrapper, not findMeLocationListener itself, is the object registered with and
        // removed from the fused location API, so every such call must pass this same field.
        locationListener = new WeakLocationListener(findMeLocationListener);

        mapView = (MapView) findViewById(R.id.map_view);
        map = mapView.getMap();
        // With rotation off, the azimuth stays as set; the zoom buttons pass it through unchanged.
        map.setRotateGesturesEnabled(false);
        // Camera changes are reported to onCameraPositionChanged, which re-arms isManuallySearch
        // after user gestures.
        map.addCameraListener(this);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setDisplayHomeAsUp();

        handler = new Handler();

        geoPoint = getIntent().getParcelableExtra(EXTRA_GEOPOINT);

        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        final String subtitle = getIntent().getStringExtra(EXTRA_ADDRESS);
        if (getSupportActionBar() != null) {
            if (!TextUtils.isEmpty(title)) {
                getSupportActionBar().setTitle(title);
            }
            if (!TextUtils.isEmpty(subtitle)) {
                getSupportActionBar().setSubtitle(subtitle);
            }
        }

        final String action = getIntent().getAction();
        final boolean isViewMode = ACTION_VIEW.equals(action);
        isPickMode = ACTION_PICK.equals(action);

        // With no point in the intent, the map opens on GeoUtils.MOSCOW.
        if (geoPoint == null) {
            geoPoint = GeoUtils.MOSCOW;
        }

        // Zoom 18, azimuth 0 and tilt 0; the same zoom is used after an address search and after
        // each location fix.
        map.move(new CameraPosition(geoPoint.toPoint(), 18, 0, 0));

        mapObjects = map.getMapObjects().addCollection();
        mark = mapObjects.addPlacemark(geoPoint.toPoint());


        IconStyle iconStyle = new IconStyle(
                GeoUtils.DEFAULT_ANCHOR, RotationType.NO_ROTATION,
                null, null, Boolean.TRUE, null, null);
        mark.setIcon(ImageProvider.fromResource(getContext(), R.drawable.geo_picker), iconStyle);

        // The marker cannot be dragged; in pick mode it moves only through map taps, handled in
        // mapInputListener.
        mark.setDraggable(false);
        map.addInputListener(mapInputListener);

        final View footerView = findViewById(R.id.footer);
        final View footerShadowView = findViewById(R.id.footer_shadow);
        final Button confirmGeoposBtn = (Button) findViewById(R.id.confirm_geopos);
        confirmGeoposBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick(v);
            }
        });
        final FloatingActionButton gotoMyLocationBtn = (FloatingActionButton) findViewById(R.id.goto_my_location);

        final FloatingActionButton zoomInBtn = (FloatingActionButton) findViewById(R.id.zoom_in);
        final FloatingActionButton zoomOutBtn = (FloatingActionButton) findViewById(R.id.zoom_out);

        gotoMyLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGotoMyLocationClick(v);
            }
        });
        zoomInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zoomIn(zoomInBtn, zoomOutBtn, view);
            }
        });
        zoomOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zoomOut(zoomOutBtn, zoomInBtn, view);
            }
        });

        // Confirm, locate and zoom buttons share one visibility. INVISIBLE keeps their layout
        // space, while the footer and its shadow use GONE and collapse.
        final int confirmBtnVisibility = isPickMode ? View.VISIBLE : View.INVISIBLE;
        confirmGeoposBtn.setVisibility(confirmBtnVisibility);

        gotoMyLocationBtn.setVisibility(confirmBtnVisibility);
        zoomInBtn.setVisibility(confirmBtnVisibility);
        zoomOutBtn.setVisibility(confirmBtnVisibility);

        footerView.setVisibility(isPickMode ? View.VISIBLE : View.GONE);
        footerShadowView.setVisibility(isPickMode ? View.VISIBLE : View.GONE);

        // Shown in pick mode until either dialog answer records in settings that it was shown.
        if (isPickMode && !settings.isAutoGeopickDialogWasShown()) {
            MessageDialogFragment.newInstance(
                    getString(R.string.auto_geopick_dialog_title),
                    getString(R.string.auto_geopick_dialog_message),
                    getString(R.string.auto_geopick_dialog_pos_btn),
                    getString(R.string.auto_geopick_dialog_neg_btn),
                    true)
                    .show(getSupportFragmentManager(), FTAG_AUTO_GEO_PICK_DIALOG);
        }

        // Connected in onStart; its callbacks are this activity's onConnected,
        // onConnectionSuspended and onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API) // for find_me
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Reverse-geocodes the marker's current position, passing longitude before latitude, and hands
     * the result to handleConfirmedPoint on the main thread. doFinally clears the confirm counter
     * on success and on error alike. Errors go to ErrorLogConsumer.handler4, and the subscription
     * is tracked through addDisposable.
     */
    private void confirmGeopos() {
        // Set before subscribing, so the bar shows for the whole request.
        confirmProcessCount = 1;
        updateProgressVisibility();
        addDisposable(
                geoCoderRepository.geoCodeNamedGeopoint(
                        mark.getGeometry().getLongitude(),
                        mark.getGeometry().getLatitude()
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                confirmProcessCount = 0;
                                updateProgressVisibility();
                            }
                        })
                        .subscribe(new Consumer<NamedGeoPoint>() {
                            @Override
                            public void accept(NamedGeoPoint ngp) throws Exception {
                                handleConfirmedPoint(ngp);
                            }
                        }, ErrorLogConsumer.handler4)
        );
    }

    /**
     * Does anything only with fine location permission and a connected client. Without permission
     * it just logs; while the client is disconnected it silently does nothing.
     */
    private void gmsFindMe() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            if (googleApiClient.isConnected()) {
                if (locationListener != null) {
                    // Removing the previous registration and its pending unsubscribe restarts the
                    // window. For example, a second tap 2 s after the first gets a full new 3000
                    // ms rather than ending 1 s later.
                    LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
                }

                handler.removeCallbacks(unsubscribeRunnable);

                final LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // High accuracy, every 500 ms and at most every 100 ms; each delivered fix moves
                // the marker, recenters the camera and starts another geocode.
                locationRequest.setInterval(500);
                locationRequest.setFastestInterval(100);

                // Raised before the request so the bar shows during the window;
                // unsubscribeRunnable lowers it.
                findMeProcessCount = 1;
                updateProgressVisibility();
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, locationListener);

                //Отпишемся от получения локаций через N секунд, независимо от результата
                handler.postDelayed(unsubscribeRunnable, FIND_ME_TIMEOUT);
            }
        } else {
            Timber.e("fine location permission not granted for finding location");
        }
    }

    private ProgressBar progressBar;

    /**
     * Отображение прогрессбара
     *
     * @param isVisible true - если надо отображать прогрессбар, false - если не надо
     */
    private void setProgressBarVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden bar frees its space.
        if (isVisible) {
            progressBar.setVisibility(ProgressBar.VISIBLE);
        } else {
            progressBar.setVisibility(ProgressBar.GONE);
        }
    }

    /**
     * A null result means geocoding failed and only produces a toast. Otherwise the debug toast
     * shows the name, and the address with country must pass GeoUtils.isRussia. Only then is
     * RESULT_OK set, with the geocoder's point, name and locality, and the screen finishes; any
     * other country keeps the screen open with a message.
     */
    private void handleConfirmedPoint(NamedGeoPoint ngp) throws Exception {
        if (ngp != null) {
            dtoast(ngp.getName());

            final String adr = ngp.getNameWithCountry();
            if (GeoUtils.isRussia(adr)) {
                final Intent data = new Intent();
                data.putExtra(EXTRA_GEOPOINT, ngp.getGeoPoint());
                data.putExtra(EXTRA_POINT_NAME, ngp.getName());
                data.putExtra(EXTRA_LOCALITY_NAME, ngp.getLocalityName());
                setResult(RESULT_OK, data);
                finish();
            } else {
                toast(R.string.only_russia_allowed_to_pick);
            }
        } else {
            toast(R.string.geocoding_failed);
        }
    }

    private void onConfirmClick(final View confirmGeoPos) {
        confirmGeopos();
    }

    private void onGotoMyLocationClick(final View gotoMyLocationBtn) {
        tryGotoMyLocation();
    }

    /**
     * Ends a locating window. It stops updates only if the client is still connected, but always
     * clears the counter, so the bar can hide even after a disconnect.
     */
    private Runnable unsubscribeRunnable = new Runnable() {
        @Override
        public void run() {
            Timber.d("unsubscribe from previous locations update");
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
            } else {
                Timber.w("googleApiClient is not connected to call LocationServices.FusedLocationApi.removeLocationUpdates");
            }
            findMeProcessCount = 0;
            updateProgressVisibility();
        }
    };

    /**
     * Centers on the marker rather than the current camera target, one level closer, keeping
     * azimuth and tilt, with a 0.5 s smooth animation. From zoom 18 the new zoom is 19, which
     * reaches the limit and disables this button; zoom-out is re-enabled in every case.
     */
    private void zoomIn(final FloatingActionButton zoomInBtn,
                        final FloatingActionButton zoomOutBtn,
                        final View zoomIn) {
        CameraPosition cp = mapView.getMap().getCameraPosition();

        CameraPosition newPos = new CameraPosition(
                mark.getGeometry(),
                cp.getZoom() + 1f, cp.getAzimuth(), cp.getTilt());

        mapView.getMap().move(newPos, new Animation(Animation.Type.SMOOTH, 0.5f), null);

        if (newPos.getZoom() >= 19) {
            zoomInBtn.setEnabled(false);
        }
        if (!zoomOutBtn.isEnabled()) {
            zoomOutBtn.setEnabled(true);
        }
    }

    /**
     * Mirror of zoomIn: one level out around the marker. From zoom 2 the new zoom is 1, which
     * disables this button; zoom-in is re-enabled.
     */
    private void zoomOut(final FloatingActionButton zoomOutBtn,
                         final FloatingActionButton zoomInBtn,
                         final View view) {
        CameraPosition cp = mapView.getMap().getCameraPosition();

        CameraPosition newPos = new CameraPosition(
                mark.getGeometry(),
                cp.getZoom() - 1f, cp.getAzimuth(), cp.getTilt());

        mapView.getMap().move(newPos, new Animation(Animation.Type.SMOOTH, 0.5f), null);

        if (newPos.getZoom() <= 1) {
            zoomOutBtn.setEnabled(false);
        }
        if (!zoomInBtn.isEnabled()) {
            zoomInBtn.setEnabled(true);
        }
    }

    /**
     * Posts to the UI thread, so callers on any thread may use it.
     */
    public void changeVisibilityProgressBar(final boolean isVisible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setProgressBarVisible(isVisible);
            }
        });
    }

    private GeoPoint geoPoint;

    /**
     * Example: confirm 1, locate 0, search 0 gives a sum of 1, so the bar shows; after doFinally
     * and unsubscribeRunnable both reset their counters, the sum is 0 and the bar hides.
     */
    public void updateProgressVisibility() {
        changeVisibilityProgressBar(searchProcessCount + confirmProcessCount + findMeProcessCount > 0);
    }

    /**
     * Only a successful result for the suggest request code is handled here. The chosen point
     * moves the marker and the camera at zoom 18 and refreshes the subtitle. isManuallySearch is
     * cleared so that onConnected, after the client reconnects in onStart, does not auto-locate
     * over it. Everything else goes to super.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == SuggestAddressActivity.SUGGEST_REQUEST_CODE && resultCode == RESULT_OK) {
            geoPoint = data.getParcelableExtra("EXTRA_GEO_POINT");
            if (!geoPoint.isEmpty()) {
                isManuallySearch = false;
                mark.setGeometry(geoPoint.toPoint());
                map.move(new CameraPosition(geoPoint.toPoint(), 18, 0, 0));
                showAddressInSubtitle();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Camera moves made by code, such as search, zoom buttons and location fixes, leave the flag
     * alone; only gestures set it.
     */
    @Override
    public void onCameraPositionChanged(
            @NonNull Map map,
            @NonNull CameraPosition cameraPosition,
            @NonNull CameraUpdateReason cameraUpdateReason,
            boolean finished) {
        Timber.d("onCameraPositionChanged = %s", cameraPosition);
        // Re-arms automatic location for the next onConnected once the user moves the camera.
        if (cameraUpdateReason == CameraUpdateReason.GESTURES) {
            isManuallySearch = true;
        }
    }

    private void showSubtitleFromPoint(NamedGeoPoint ngp) throws Exception {
        showSubtitle(ngp.getName());
    }

    /**
     * Reverse-geocodes the marker position and writes the name into the subtitle on the main
     * thread. It touches no counter, so no progress bar shows; errors go to
     * ErrorLogConsumer.handler3.
     */
    private void showAddressInSubtitle() {
        addDisposable(
                geoCoderRepository.geoCodeNamedGeopoint(
                        mark.getGeometry().getLongitude(),
                        mark.getGeometry().getLatitude()
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<NamedGeoPoint>() {
                            @Override
                            public void accept(NamedGeoPoint ngp) throws Exception {
                                showSubtitleFromPoint(ngp);
                            }
                        }, ErrorLogConsumer.handler3)
        );
    }


    private void showSubtitle(@NonNull final String adr) {
        // Does nothing when no action bar is present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(adr);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Pick mode shows search and hides the external-map item; view mode does the opposite.
        getMenuInflater().inflate(R.menu.map_menu, menu);
        final MenuItem showExternalMap = menu.findItem(R.id.show_external_map);
        final MenuItem actionSearch = menu.findItem(R.id.action_search);


        ViewUtils.tintMenuItem(getContext(), actionSearch, R.color.bg_white);

        if (isPickMode) {
            actionSearch.setVisible(true);
            showExternalMap.setVisible(false);
        } else {
            showExternalMap.setVisible(true);
            actionSearch.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            @NonNull final String[] permissions,
            @NonNull final int[] grantResults) {
        // Walks the parallel permissions and grantResults arrays. A fine-location grant retries
        // tryGotoMyLocation, and a denial shows a hint; other request codes are ignored here.
        if (requestCode == PERMISSION_GOTO_MY_LOCATION_REQUEST_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                final String permission = permissions[i];
                final int grantResult = grantResults[i];
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        Log.i(TAG, permission + " granted");
                        tryGotoMyLocation();
                    } else if (grantResult == PackageManager.PERMISSION_DENIED) {
                        Log.i(TAG, permission + " denied");
                        toast(R.string.grant_location_permission);
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting leads to onConnected, which may start auto-locating; MapView and MapKit also
        // need the matching start and stop calls.
        googleApiClient.connect();
        mapView.onStart();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        googleApiClient.disconnect();
        this.mapView.onStop();
        MapKitFactory.getInstance().onStop();
        // super.onStop runs last, after the client and map are stopped.
        super.onStop();
    }

    /**
     * Without permission, it only asks; the answer comes back in onRequestPermissionsResult, which
     * calls this method again. With permission, it re-arms isManuallySearch and starts a locating
     * window.
     */
    private void tryGotoMyLocation() {
        Timber.d("tryGotoMyLocation");

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            Timber.d("ActivityCompat.requestPermissions ACCESS_FINE_LOCATION");
            // request permission
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    PERMISSION_GOTO_MY_LOCATION_REQUEST_CODE);
        } else {
            isManuallySearch = true;
            updateProgressVisibility();
            gmsFindMe();
        }
    }

    /**
     * Обработчик получения текущего местоположения
     */
    private final LocationListener findMeLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(final Location location) {

            Timber.d("onLocationChanged: %s", location);

            final Point gp = new Point(location.getLatitude(),
                    location.getLongitude());
            mark.setGeometry(gp);

            map.move(new CameraPosition(gp, 18, 0, 0));
            showAddressInSubtitle();
        }
    };

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // In pick mode, Up starts confirmation instead of leaving; the screen closes only if
            // handleConfirmedPoint accepts the geocoded address.
            case android.R.id.home:
                if (isPickMode) {
                    confirmGeopos();
                } else {
                    return super.onOptionsItemSelected(menuItem);
                }
                return false;
            case R.id.show_external_map:
                // Opens the marker's latitude and longitude at zoom 18 in an outside map.
                IntentUtils.openMap(
                        this,
                        mark.getGeometry().getLatitude(),
                        mark.getGeometry().getLongitude(),
                        18);
                return true;
            case R.id.action_search:
                // The chosen address comes back through onActivityResult.
                SuggestAddressActivity.startForResult(this);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the map listeners and stops location updates if the client is still connected.
        map.removeInputListener(mapInputListener);
        map.removeCameraListener(this);
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
        }
        super.onDestroy();
    }

    /**
     * In pick mode, a tap moves the marker to the tapped point and refreshes the subtitle without
     * moving the camera; long taps do nothing.
     */
    private final InputListener mapInputListener = new InputListener() {
        @Override
        public void onMapTap(@NonNull Map map, @NonNull Point point) {
            if (isPickMode) {
                mark.setGeometry(point);
                showAddressInSubtitle();
            }
        }

        @Override
        public void onMapLongTap(@NonNull Map map, @NonNull Point point) {

        }
    };

    @Override
    public void onConnected(@Nullable final Bundle bundle) {
        Timber.d("google services api connected");
        // Runs on every connect, that is, after every onStart; it auto-locates only in pick mode,
        // with the setting enabled and the flag armed.
        if (isPickMode && settings.isAutoGeopickEnabled() && isManuallySearch) {
            tryGotoMyLocation();
        }
    }

    @Override
    public void onConnectionSuspended(final int i) {
        Timber.e("google services api suspended. Reason: %s", i);
    }

    @Override
    public void onConnectionFailed(@NonNull final ConnectionResult connectionResult) {
        Timber.e("google services api connection failed. Code: %s, message: %s", connectionResult.getErrorCode(), connectionResult.getErrorMessage());
    }

    @Override
    public void onMessageDialogOk(final String ftag) {
        // Locates at once, then records the prompt as shown and enables auto-locating for later
        // connects.
        if (FTAG_AUTO_GEO_PICK_DIALOG.equals(ftag)) {
            tryGotoMyLocation();
            settings.setAutoGeopickDialogWasShown();
            settings.setAutoGeopickEnabled(true);
        }
    }

    @Override
    public void onMessageDialogNegative(final String ftag) {
        // Records the prompt as shown and disables auto-locating, so onConnected no longer starts
        // it.
        if (FTAG_AUTO_GEO_PICK_DIALOG.equals(ftag)) {
            settings.setAutoGeopickDialogWasShown();
            settings.setAutoGeopickEnabled(false);
        }
    }
}
