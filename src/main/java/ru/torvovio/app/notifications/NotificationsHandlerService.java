/*
 * Handles taps and dismissals on order notifications in a background IntentService. Each known
 * action first clears the stored notifications for the filter in the intent, then may open one
 * order or the order list for that filter. The static helpers wrap intents in service
 * PendingIntents for notification builders to use. The Notificator is injected in onCreate, which
 * runs before any intent is handled.
 */
package ru.torvovio.app.notifications;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.utils.ActivityUtils;

public class NotificationsHandlerService extends IntentService {
    public static final String ACTION_CLEAR_NOTIFICATIONS = "ACTION_CLEAR_NOTIFICATIONS";
    public static final String EXTRA_FILTER_TITLE = "EXTRA_FILTER_TITLE";

    public static final String EXTRA_FILTER_ID = "EXTRA_FILTER_ID";

    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";

    @Inject
    public Notificator notificator;

    /**
     * The string names the IntentService worker thread.
     */
    public NotificationsHandlerService() {
        this("NotificationsHandler");
    }

    public NotificationsHandlerService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before onHandleIntent, which uses notificator without a null check.
        TorvovioApplication.component().inject(this);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // A missing filter id reads as Long.MIN_VALUE, which is then passed to
            // clearFilterNotifications as-is.
            long filterId = intent.getLongExtra(EXTRA_FILTER_ID, Long.MIN_VALUE);
            // With no title extra, filter 7 shows as "Filter_7".
            String filterTitle = intent.getExtras().getString(EXTRA_FILTER_TITLE, "Filter_" + filterId);

            final long orderId = intent.getLongExtra(EXTRA_ORDER_ID, Long.MIN_VALUE);
            // Actions not matched below are ignored and clear nothing.
            if (ACTION_CLEAR_NOTIFICATIONS.equals(action)) {
                notificator.clearFilterNotifications(filterId);
            } else if ("ACTION_SHOW_SINGLE_ORDER".equals(action)) {
                notificator.clearFilterNotifications(filterId);
                OrderActivity.start(orderId, this);
            } else if ("ACTION_SHOW_ORDERS_FOR_FILTER".equals(action)) {
                notificator.clearFilterNotifications(filterId);
                OrdersActivity.start(this, filterId, filterTitle);
            }
        }
    }

    public static PendingIntent createClearPendingIntent(Context context, long filterId) {
        Intent clearIntent = new Intent(context, NotificationsHandlerService.class);
        clearIntent.setAction(ACTION_CLEAR_NOTIFICATIONS);
        // The per-filter URI makes the intents differ under Intent.filterEquals, so with request
        // code 0 each filter keeps its own PendingIntent instead of replacing another filter's.
        clearIntent.setData(Uri.parse("torvovio://notifications/filter/" + filterId));
        clearIntent.putExtra(NotificationsHandlerService.EXTRA_FILTER_ID, filterId);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent rather
        // than creating a second one.
        return PendingIntent.getService(context, 0, clearIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent createShowOrdersForFilterIntent(Context context, long filterId, String filterTitle) {
        Intent intent = ActivityUtils.createShowOrdersForFilterIntent(context, filterId, filterTitle);
        // All these wrappers share request code 0, so intents that compare equal under
        // filterEquals share one PendingIntent, and the latest extras win.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent createShowSingleOrderIntent(Context context, long filterId, long orderId) {
        Intent intent = ActivityUtils.createShowSingleOrderIntent(context, filterId, orderId);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
