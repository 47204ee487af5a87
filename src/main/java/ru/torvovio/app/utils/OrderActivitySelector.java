/*
 * Chooses which order-creation screen to open for a new order. createOrder resets the shared state
 * and subscribes to the client's preorder-availability stream. The result callbacks may then
 * request location permission, connect a GoogleApiClient, wait up to 30 seconds for one
 * high-accuracy fix and reverse-geocode it into the region field. addOrder picks
 * PreorderOnLoginActivity only for a Moscow-area region with preorders enabled, and
 * OrderEditActivity for other regions or when preorders are known to be off. When less than two
 * seconds have passed since the progress dialog appeared, it posts an OrderActivitySelectorTask
 * for the remaining time instead of opening at once. The host activity must forward
 * onRequestPermissionsResult and onDestroy.
 */
package ru.torvovio.app.utils;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import ru.torvovio.app.PreorderOnLoginActivity;
import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.DispatchCallable;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.order.edit.ErrorLogConsumer;
import ru.torvovio.app.order.edit.OrderEditActivity;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

/**
 * Registers itself as the connection callback, the location listener and the timeout runnable, so
 * one instance receives every step of a selection.
 */
public class OrderActivitySelector implements GoogleApiClient.ConnectionCallbacks
        , LocationListener, Runnable {

    private static final String TAG = "OrderActivitySelector";

    /**
     * Request code for the location permission dialog; onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    private static final int PERMISSION_LOCATION = 1;

    private final BaseActivity activity;

    /**
     * Set by the inject call in the constructor; createOrder reads it to start the preorder check.
     */
    @Inject
    public TorvovioClient torvovioClient;

    private ProgressDialog progressDialog;

    private GoogleApiClient apiClient;
    /**
     * True from onConnected until updates are removed or a geocode finishes; it guards the
     * removeLocationUpdates calls so they run only while a request is registered.
     */
    private boolean isLocationUpdatesActivated;

    /**
     * Admin area from reverse geocoding. createOrder resets it to an empty string, and it can
     * become null when the geocoded address has no admin area.
     */
    private String region;
    private String orderTitle;
    private boolean isPreordersEnabled;
    /**
     * True once the preorder check has produced either a result or an error; until then addOrder
     * opens nothing for a Moscow region without preorders.
     */
    private boolean isPreordersEnabledGotten;
    /**
     * Set once addOrder has opened or scheduled a screen, so later location, timeout or suspension
     * callbacks for the same createOrder do nothing.
     */
    private boolean isAddOrderOpened;
    /**
     * Posts this object's run method as the 30-second location timeout; it is kept so
     * onLocationChanged and onDestroy can cancel it.
     */
    private Handler gpsHandler;

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Wall-clock time at which the progress dialog was shown. It stays 0 until the dialog is first
     * shown, which makes addOrder's elapsed time huge and skips the delay.
     */
    private long progressDialogShownTime;

    /**
     * Set by onDestroy; both open methods return early once it is true.
     */
    private boolean isDestroyed;

    public OrderActivitySelector(@NonNull BaseActivity activity) {
        this.activity = activity;
        TorvovioApplication.component().inject(this);
    }

    private void addOrder(boolean isFromCurrentLocation) {
        Timber.d("addOrder result: %s", isFromCurrentLocation);
        // A screen is opened or scheduled at most once per createOrder; repeat calls from other
        // callbacks stop here.
        if (isAddOrderOpened) {
            Timber.d("isAddOrderOpened - returned");
            return;
        }

        // A location that is absent or could not be geocoded never counts as Moscow, so those
        // paths take the non-Moscow branch below.
        boolean isMoscowRegion = isFromCurrentLocation && isMoscowOrRegion(region);
        // Example: a dialog shown 500 ms ago gives diffTime 500, so the task is posted with a 1500
        // ms delay and the dialog stays up for two seconds in total.
        long diffTime = System.currentTimeMillis() - progressDialogShownTime;

        Timber.d("region: %s, isPreordersEnabled: %s, freezeTime: %s, diffTime: %s", region,
                isPreordersEnabled, 2000L, diffTime);

        if (isMoscowRegion) {
            if (isPreordersEnabled) {
                if (diffTime < 2000L) {
                    new Handler().postDelayed(new OrderActivitySelectorTask(this, 0),
                            2000L - diffTime);
                } else {
                    openPreorderActivity();
                }
                isAddOrderOpened = true;
            } else if (isPreordersEnabledGotten) {
                if (diffTime < 2000L) {
                    new Handler().postDelayed(new OrderActivitySelectorTask(this, 1),
                            2000L - diffTime);
                } else {
                    openOrderActivity();
                }
                isAddOrderOpened = true;
            }
        } else {
            // Regions outside Moscow, and calls with isFromCurrentLocation false, always reach
            // this branch: it opens OrderEditActivity at once or schedules task 2.
            if (diffTime < 2000L) {
                new Handler().postDelayed(new OrderActivitySelectorTask(this, 2),
                        2000L - diffTime);
            } else {
                openOrderActivity();
            }
            isAddOrderOpened = true;
        }
    }

    private boolean isLocationPermissionGranted() {
        return ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Проверяем, относится ли регион к Москве или МО.
     */
    private static boolean isMoscowOrRegion(@Nullable String region) {
        if (region == null) {
            return false;
        }

        // Lowercasing lets the prefixes match any case; for example, Московская область becomes
        // московская область and matches the Cyrillic oblast prefix.
        region = region.toLowerCase();

        return region.startsWith("moscow") || region.startsWith("moskva")
                || region.startsWith("moskovskaya oblast")
                || region.startsWith("московская обл")
                || region.startsWith("москва");
    }

    /**
     * Stores the flag and marks the check as done. When preorders are off, location is still
     * tried, but only with a permission already granted, so the user is not prompted.
     */
    private void onPreorderCheckResult(Boolean isEnabled) throws Exception {
        isPreordersEnabled = isEnabled;
        isPreordersEnabledGotten = true;
        if (isEnabled) {
            requestLocationPermissions();
        } else {
            tryToGetCurrentLocation(isLocationPermissionGranted());
        }
    }

    /**
     * On failure the check counts as done with preorders off, so addOrder can still open the
     * editor. Region is normally the empty string set by createOrder, which makes the argument
     * false.
     */
    private void onPreorderCheckError(Throwable error) throws Exception {
        Timber.e(error);
        isPreordersEnabledGotten = true;
        addOrder(!TextUtils.isEmpty(region));
    }

    /**
     * Asks the Geocoder, with a Russian locale, for the first address only. It returns true once
     * an admin area has been read and false on no result or an IOException, and in every case the
     * finally block clears isLocationUpdatesActivated.
     */
    private Boolean resolveRegion(Location location) throws Exception {
        Geocoder geoCoder = new Geocoder(activity, new Locale("ru"));
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        try {
            List<Address> addresses = geoCoder.getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return false;
            }
            Address address = addresses.get(0);
            region = address.getAdminArea();
            return true;
        } catch (IOException e) {
            Timber.e(e, "region geocoding exception");
            return false;
        } finally {
            isLocationUpdatesActivated = false;
        }
    }

    /**
     * Does nothing after onDestroy; otherwise it starts the editor and dismisses the progress
     * dialog if one is showing.
     */
    private void openOrderActivity() {
        if (isDestroyed) {
            return;
        }
        OrderEditActivity.createOrder(activity, orderTitle);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Same guard and dialog handling as openOrderActivity, but it starts the preorder screen.
     */
    private void openPreorderActivity() {
        if (isDestroyed) {
            return;
        }
        PreorderOnLoginActivity.createOrder(activity, orderTitle);

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Asks for fine location only when it is missing. The answer must be forwarded by the host to
     * onRequestPermissionsResult, which continues with tryToGetCurrentLocation.
     */
    private void requestLocationPermissions() {
        if (!isLocationPermissionGranted()) {
            ActivityCompat.requestPermissions(activity,
                    new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                    PERMISSION_LOCATION);
        } else {
            tryToGetCurrentLocation(true);
        }
    }

    /**
     * Each failed precondition (no Play services, GPS provider off, no permission) falls back to
     * addOrder(false); only the success branch shows the dialog and starts connecting.
     */
    private void tryToGetCurrentLocation(boolean hasLocationPermission) {
        LocationManager locationManager =
                (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
                != ConnectionResult.SUCCESS) {
            Timber.e("GooglePlayServices is not available!");
            addOrder(false);
        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Timber.e("GPS provider is not available!");
            addOrder(false);
        } else if (hasLocationPermission) {
            // Disconnecting a previous client keeps two connections from calling back into this
            // same listener.
            if (apiClient != null) {
                apiClient.disconnect();
            }
            progressDialog = new ProgressDialog(activity);
            apiClient = new GoogleApiClient.Builder(activity)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .build();

            // Recorded just before show, so addOrder can measure how long the dialog has been
            // visible.
            progressDialogShownTime = System.currentTimeMillis();
            progressDialog.setMessage(activity.getString(R.string.progress_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The connection completes asynchronously and continues in onConnected.
            apiClient.connect();
        } else {
            Timber.e("Location permissions is not granted!");
            addOrder(false);
        }
    }

    public void createOrder() {
        createOrder("");
    }

    @Override
    public void onConnected(Bundle bundle) {
        LocationRequest request = new LocationRequest();
        isLocationUpdatesActivated = true;

        // The 30-second handler timeout is longer than the 25-second request expiration, so if no
        // fix arrives, run fires after the updates have stopped on their own.
        gpsHandler = new Handler();
        gpsHandler.postDelayed(this, 30000);

        request.setExpirationDuration(25000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection gives up on location and falls back to addOrder(false).
        Timber.e("Client is temporarily in a disconnected state: %s", i);
        addOrder(false);
    }

    /**
     * Must be called from the host's onDestroy. It cancels the timeout, unregisters updates,
     * disconnects, dismisses the dialog and clears the subscriptions, and isDestroyed blocks any
     * later screen opening.
     */
    public void onDestroy() {
        isDestroyed = true;
        if (gpsHandler != null) {
            gpsHandler.removeCallbacks(this);
        }

        if (isLocationUpdatesActivated) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            isLocationUpdatesActivated = false;
        }

        if (apiClient != null) {
            apiClient.disconnect();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        disposables.clear();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (gpsHandler != null) {
            gpsHandler.removeCallbacks(this);
        }

        if (isLocationUpdatesActivated) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }

        disposables.add(Single.fromCallable(new DispatchCallable(this, location, 1))
                .subscribe(new OrderSelectorConsumer(this, 0), ErrorLogConsumer.INSTANCE_15));
    }

    /**
     * An empty grantResults array, as when the request is interrupted, counts as denied and leads
     * to addOrder(false).
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_LOCATION) {
            boolean hasLocationPermission = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            tryToGetCurrentLocation(hasLocationPermission);
        }
    }

    /**
     * Timeout posted from onConnected: after 30 seconds without a fix it stops the updates and
     * continues as if no location were known.
     */
    @Override
    public void run() {
        if (isLocationUpdatesActivated) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }

        addOrder(false);
        isLocationUpdatesActivated = false;
    }

    /**
     * Resets the region and every per-selection flag before subscribing, so a repeat call starts a
     * fresh selection with the new title.
     */
    public void createOrder(String orderTitle) {
        region = "";
        this.orderTitle = orderTitle;
        isAddOrderOpened = false;
        isPreordersEnabled = false;
        isPreordersEnabledGotten = false;

        disposables.add(torvovioClient.isPreordersEnabledObs()
                .subscribe(new OrderSelectorConsumer(this, 1),
                                            new OrderSelectorConsumer(this, 2)));
    }

    // Entry points used by the callback classes; checked exceptions are passed on unchanged.
    public static void dispatchPreorderCheckError(OrderActivitySelector selector, Throwable error) {
        try {
            selector.onPreorderCheckError(error);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void dispatchPreorderCheckResult(OrderActivitySelector selector, Boolean isEnabled) {
        try {
            selector.onPreorderCheckResult(isEnabled);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void dispatchOpenPreorderActivity(OrderActivitySelector selector) {
        selector.openPreorderActivity();
    }

    /**
     * resolveRegion declares Exception, so this bridge rethrows through rethrowUnchecked instead
     * of wrapping the throwable.
     */
    public static Boolean dispatchResolveRegion(OrderActivitySelector selector, Location location) {
        try {
            return selector.resolveRegion(location);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void dispatchAddOrder(OrderActivitySelector selector, boolean isFromCurrentLocation) {
        selector.addOrder(isFromCurrentLocation);
    }

    public static void dispatchOpenOrderActivity(OrderActivitySelector selector) {
        selector.openOrderActivity();
    }

    /**
     * The cast to T is erased at runtime, so the original throwable, checked or not, is thrown as
     * it is. The RuntimeException return type only lets callers write throw; the method never
     * returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
