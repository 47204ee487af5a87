package ru.torvovio.app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * The store pages of this app and of the universal (contractor) app, and the state of Google Play
 * services on the device.
 */
public final class PlayServicesUtils {

    public static final String UNIVERSAL_APP_ID = "ru.torvovio.app";

    private PlayServicesUtils() {
    }

    public static void gotoGooglePlay(Context context) {
        openStorePage(context, context.getPackageName());
    }

    public static void gotoGooglePlayUniversalVersion(Context context) {
        openStorePage(context, UNIVERSAL_APP_ID);
    }

    /**
     * Opens the store app, or the store's web page where no store app is installed.
     */
    private static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The status name, e.g. SUCCESS or SERVICE_MISSING, as sent to analytics.
     */
    public static String getGooglePlayServicesStatus(Context context) {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return status == ConnectionResult.SUCCESS ? "SUCCESS" : GoogleApiAvailability.getInstance().getErrorString(status);
    }
}
