/*
 * Counts started activities to tell whether the app is in the foreground. Each start with network
 * access triggers app-level work: a remote version check that may open the update screen, syncing
 * the Firebase app instance id to the server for logged-in users, and an app-started analytics
 * event on the first start. When the count falls back to zero, the version-checked state and the
 * promo-shown setting are reset, so both apply again the next time the app comes forward.
 */
package ru.torvovio.app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.customer.ErrorLogConsumer;
import ru.torvovio.app.update.UpdateActivity;
import ru.torvovio.app.utils.NetworkUtils;
import ru.torvovio.app.utils.SystemUtils;
import ru.torvovio.app.utils.Utils;

import timber.log.Timber;

@Singleton
public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    @Inject public Context context;
    @Inject public Settings settings;
    @Inject public TorvovioClient torvovioClient;

    /**
     * Number of activities started but not yet stopped. It goes from 0 to 1 when the first
     * activity starts and back to 0 when the last one stops.
     */
    private int startStatus = 0;
    /**
     * Set once a remote version reply arrives, so later activity starts skip the request until the
     * app leaves the foreground.
     */
    private boolean isNewVersionChecked;

    @Inject
    public ActivityLifecycleLogger() {
        isNewVersionChecked = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Timber.d("onActivityCreated %s (%s)", activity.getLocalClassName(), activity);
    }

    public void onActivityFinish(Activity activity) {
        Timber.v("finish activity %s", activity);
    }

    public boolean isAppInForeground() {
        Timber.d("App in Foreground");

        return startStatus > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Timber.d("onActivityStarted %s (%s)", activity.getLocalClassName(), activity);

        startStatus++;

        if (NetworkUtils.isNetworkAvailable(context)) {
            showUpdateScreenIfNeeded();

            // Exceptions while syncing the instance id are swallowed, so they do not interrupt the
            // start handling or skip the analytics step below.
            try {
                setFirebaseAppInstanceId();
            } catch (Exception ignore) {
            }

            // Only the start that moves the count from 0 to 1 is a launch; moving between
            // activities gives 2 or more and is not logged.
            if (startStatus == 1) Analytics.logAppStarted(context);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.d("onActivityResumed %s (%s)", activity.getLocalClassName(), activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.d("onActivityPaused %s (%s)", activity.getLocalClassName(), activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Timber.d("onActivityStopped %s (%s)", activity.getLocalClassName(), activity);

        startStatus--;

        // The last activity has stopped, so reset the state that should apply again on the next
        // return to the foreground.
        if (!isAppInForeground()) {
            isNewVersionChecked = false;
            settings.setIsPromoWasShown(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Timber.d("onActivitySaveInstanceState %s (%s)", activity.getLocalClassName(), activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.d("onActivityDestroyed %s (%s)", activity.getLocalClassName(), activity);
    }

    private void showUpdateScreenIfNeeded() {
        if (!isNewVersionChecked) {
            torvovioClient.getAppVersion().subscribe(this::checkRemoteVersion, ErrorLogConsumer.APP_VERSION);
        }
    }

    private void checkRemoteVersion(String remoteAppVersion) throws Exception {
        Timber.d("remote app version = %s", remoteAppVersion);

        // Marked checked whatever the result, so an up-to-date version is not fetched again during
        // this foreground stretch.
        isNewVersionChecked = true;

        if (!TextUtils.isEmpty(remoteAppVersion) && Utils.isAppBlocked(remoteAppVersion, SystemUtils.getVersionName())) {
            UpdateActivity.start(context, remoteAppVersion, false);
        }
    }

    private void setFirebaseAppInstanceId() {
        if (settings.isLoggedIn()) {
            // save firebase instance id on torvovio-server
            String currentId = settings.getFirebaseAppInstanceId();

            Analytics.requestFirebaseAppInstanceId(context, firebaseId -> {
                // The id is sent only when it differs from the stored one, and it is stored
                // locally only after the server call completes.
                if (!firebaseId.equals(currentId)) {
                    torvovioClient.setAppInstanceId(firebaseId)
                            .subscribe(() -> saveFirebaseAppInstanceId(firebaseId), ErrorLogConsumer.APP_INSTANCE_ID);
                }
            });
        }
    }

    private void saveFirebaseAppInstanceId(String firebaseId) throws Exception {
        settings.setFirebaseAppInstanceId(firebaseId);
    }
}
