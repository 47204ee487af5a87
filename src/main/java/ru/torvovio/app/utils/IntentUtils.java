package ru.torvovio.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import java.util.Locale;

import ru.torvovio.app.notifications.FcmMessage;
import ru.torvovio.app.notifications.notification.NotificationReceiver;
import ru.torvovio.app.notifications.notification.NotificationReceiverKt;

/**
 * Intents the app builds in several places: web pages, maps, sharing and notification taps.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Opens the page in a custom tab with the given toolbar colour.
     */
    public static void showWebPage(Context context, @ColorRes int toolbarColor, String url, boolean showTitle) {
        CustomTabsIntent intent = new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(context, toolbarColor))
                .setShowTitle(showTitle)
                .build();
        intent.launchUrl(context, Uri.parse(url));
    }

    /**
     * The broadcast a notification tap sends to NotificationReceiver. The action name is a
     * category, so notifications of different kinds keep their own PendingIntents.
     */
    public static Intent getNotificationIntent(Context context, String action, FcmMessage message) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(NotificationReceiverKt.NOTIFICATION_RECEIVER);
        if (!TextUtils.isEmpty(action)) {
            intent.addCategory(action);
        }
        intent.putExtra("NOTIFICATION_FCM_MESSAGE", message);
        return intent;
    }

    /**
     * Shows the point in a maps app, centred at the given zoom.
     */
    public static void openMap(Context context, double latitude, double longitude, int zoom) {
        String uri = String.format(Locale.US, "geo:%f,%f?z=%d&q=%f,%f", latitude, longitude, zoom, latitude, longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static Intent getShareTextIntent(Context context, String text) {
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
    }
}
