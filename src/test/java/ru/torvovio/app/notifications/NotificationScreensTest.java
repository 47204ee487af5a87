/*
 * Delivers pushes by running the FCM listener service with an intent and then follows what the app
 * did with them. A notification's content intent goes through NotificationReceiver to the activity
 * it starts. Saved pushes fill the history on NotificationsActivity. Filter actions run on
 * NotificationsHandlerService, extras on the launcher intent get routed, and a daily alarm
 * triggers Realm compaction. Services and receivers are invoked by hand, and started activities
 * are read back from Robolectric's record.
 */
package ru.torvovio.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.Ui;
import ru.torvovio.app.authentication.login.LoginActivity;
import ru.torvovio.app.fcm.TorvovioFcmListenerService;
import ru.torvovio.app.master.MasterCardTabbedActivity;
import ru.torvovio.app.messaging.MessageItem;
import ru.torvovio.app.messaging.ui.MessagingActivity;
import ru.torvovio.app.notifications.list.NotificationsActivity;
import ru.torvovio.app.notifications.notification.NotificationReceiver;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.periodical.PeriodicalHandlerService;
import ru.torvovio.app.profile.ProfileActivity;
import ru.torvovio.app.profile.SettingsActivity;
import ru.torvovio.app.room.notifications.NotificationDao;
import ru.torvovio.app.room.notifications.NotificationRecord;
import ru.torvovio.app.room.notifications.order.NewOrderNotificationRecord;
import ru.torvovio.app.room.notifications.order.NewOrderNotificationRecordDao;

/** Tapping pushes, the notification history, the push that opens the launcher, the periodic compaction. */
@RunWith(RobolectricTestRunner.class)
public class NotificationScreensTest {

    /**
     * One delivery: the service is created, sent a single start command with flags 0 and startId
     * 1, then destroyed.
     */
    private static void deliver(Intent push) {
        Robolectric.buildService(TorvovioFcmListenerService.class, push).create().startCommand(0, 1).destroy();
    }

    @Test
    public void tapOnATextPushLogsItOpenedAndOpensItsScreen() throws Exception {
        TestServer.login(TestServer.newUser(1, "Жанна", "zhanna@core.test", "+79991000201", "secret1"));
        Application context = ApplicationProvider.getApplicationContext();
        // The push is given as alternating keys and values. Here it targets a message thread of
        // order 41.
        deliver(PushTest.push("target_screen", "message_thread", "thread_id", "t-tap", "order_id", "41", "uuid", "push-tap",
                "caption", "Мастер Олег", "text", "Договорились"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification just posted.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);

        // The tap goes to NotificationReceiver as a broadcast, not straight to a screen, so the
        // receiver is called by hand with that intent.
        Intent broadcast = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), broadcast.getComponent().getClassName());
        new NotificationReceiver().onReceive(context, broadcast);

        Intent opened = shadowOf(context).getNextStartedActivity();
        assertEquals(MessagingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("t-tap", opened.getStringExtra(MessagingActivity.EXTRA_THREAD_ID));
        // The order id arrives in the push as the string "41" and leaves as a long extra.
        assertEquals(41L, opened.getLongExtra(MessagingActivity.EXTRA_ORDER_ID, 0));
        // Opening the push is reported to the server under the push's uuid.
        Ui.waitUntil(() -> PushTest.serverLogged("push event push-tap", "opened"));
    }

    @Test
    public void tapsOnProfileAndCardPushesOpenTheirScreensFromTheTray() throws Exception {
        TestServer.login(TestServer.newUser(1, "Жорж", "zhorzh@core.test", "+79991000205", "secret1"));
        Application context = ApplicationProvider.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String[][] pushes = {
                {"profile_portfolio", "Добавьте работы в портфолио", ProfileActivity.class.getName()},
                {"contractor_card", "Новый отзыв: https://www.service.example/catalog/master/42/reviews/", MasterCardTabbedActivity.class.getName()},
        };
        for (String[] push : pushes) {
            // Clearing the tray first makes get(0) this pass's notification.
            manager.cancelAll();
            deliver(PushTest.push("target_screen", push[0], "uuid", "push-" + push[0], "caption", "Торвовио", "text", push[1]));
            Notification shown = shadowOf(manager).getAllNotifications().get(0);

            new NotificationReceiver().onReceive(context, shadowOf(shown.contentIntent).getSavedIntent());

            // The target screen name is the failure message, so a failure shows which push went
            // wrong.
            assertEquals(push[0], push[2], shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void historyListsSavedPushesOpensOneAndRemovesAll() throws Exception {
        TestServer.login(TestServer.newUser(1, "Захар", "zahar@core.test", "+79991000202", "secret1"));
        Application context = ApplicationProvider.getApplicationContext();
        deliver(PushTest.push("target_screen", "default", "uuid", "push-h1", "caption", "Торвовио", "text", "Новые заказы рядом"));
        // Waits until the push is saved in Room before the history opens.
        Ui.waitUntil(() -> !TorvovioApplication.component().getPersistentRoomDb().getNotificationDao().getNotifications().blockingFirst().isEmpty());

        ActivityController<NotificationsActivity> screen = Robolectric.buildActivity(NotificationsActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycler_view);
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Without an explicit measure and layout the RecyclerView creates no child rows, and
        // getChildAt(0) would have nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        row.performClick();
        // A push with target "default" opens the orders list.
        assertEquals(OrdersActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());

        shadowOf(screen.get()).clickMenuItem(R.id.menu_remove_all);
        // Idling the main looper lets the confirmation dialog be added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = screen.get().getSupportFragmentManager().findFragmentByTag("NotificationsFragment");
        // The confirmation is the only child fragment of the history fragment.
        DialogFragment confirm = (DialogFragment) fragment.getChildFragmentManager().getFragments().get(0);
        confirm.getDialog().findViewById(R.id.message_dialog_ok).performClick();
        Ui.waitUntil(() -> TorvovioApplication.component().getPersistentRoomDb().getNotificationDao().getNotifications().blockingFirst().isEmpty());

        Ui.waitUntil(() -> fragment.requireView().findViewById(R.id.empty_text).isShown());
        fragment.requireView().findViewById(R.id.empty_text).performClick();
        // With the history empty, its empty text opens the settings.
        assertEquals(SettingsActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyShowsThePushOfThisDayAYearAgoWithItsYear() throws Exception {
        TestServer.login(TestServer.newUser(1, "Зиновий", "zinovy@core.test", "+79991000206", "secret1"));
        deliver(PushTest.push("target_screen", "default", "uuid", "push-old", "caption", "Торвовио", "text", "Год назад"));
        NotificationDao dao = TorvovioApplication.component().getPersistentRoomDb().getNotificationDao();
        Ui.waitUntil(() -> !dao.getNotifications().blockingFirst().isEmpty());
        NotificationRecord record = dao.getNotifications().blockingFirst().get(0);
        LocalDateTime yearAgo = LocalDateTime.now().minusYears(1);
        // Moves the saved time back exactly a year in the system zone.
        record.setReceivingTimeMillis(yearAgo.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        // Room refuses queries on the main thread by default, so the write runs on a worker thread
        // and is joined before going on.
        Thread update = new Thread(() -> dao.insert(record));
        update.start();
        update.join();

        RecyclerView list = Robolectric.buildActivity(NotificationsActivity.class).setup().get().findViewById(R.id.recycler_view);
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The third child of the row holds the time, which for a past year must include the year
        // followed by " г.".
        String time = ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(2)).getText().toString();
        assertTrue(time, time.contains(yearAgo.getYear() + " г."));
    }

    @Test
    public void filterNotificationActionsClearItAndOpenTheOrderOrTheFilteredList() throws Exception {
        TestServer.login(TestServer.newUser(1, "Зоя", "zoya@core.test", "+79991000204", "secret1"));
        Application context = ApplicationProvider.getApplicationContext();
        NewOrderNotificationRecordDao records = TorvovioApplication.component().getPersistentRoomDb().getNewOrderNotificationRecordDao();
        // A new-order record under filter 7 and order 70, the ids the intents below use. It is
        // written on a worker thread for the same Room reason.
        Thread insert = new Thread(() -> records.addNewOrderNotification(new NewOrderNotificationRecord(7, "Ремонт", 70, "Покраска стен")));
        insert.start();
        insert.join();
        NotificationsHandlerService service = Robolectric.buildService(NotificationsHandlerService.class).create().get();

        // The intent from the action's PendingIntent is handled directly on the test thread.
        service.onHandleIntent(shadowOf(NotificationsHandlerService.createShowSingleOrderIntent(context, 7, 70)).getSavedIntent());
        Intent order = shadowOf(context).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(70L, order.getLongExtra(OrderActivity.EXTRA_ORDER_MIXED_ID, 0));
        Ui.waitUntil(() -> {
            // The one-element array lets the lambda hand the count back from its thread. The wait
            // ends once showing the order has cleared the filter's count to 0.
            int[] count = new int[1];
            Thread read = new Thread(() -> count[0] = records.getCountOfNewOrdersForFilter(7));
            read.start();
            read.join();
            return count[0] == 0;
        });

        service.onHandleIntent(shadowOf(NotificationsHandlerService.createShowOrdersForFilterIntent(context, 7, "Ремонт")).getSavedIntent());
        Intent filtered = shadowOf(context).getNextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), filtered.getComponent().getClassName());
        assertEquals(7L, filtered.getLongExtra(OrdersActivity.EXTRA_FILTER_ID, 0));
    }

    @Test
    public void pushTappedInTheBackgroundReachesTheLauncherWhichRoutesIt() {
        TestServer.login(TestServer.newUser(1, "Ирина", "irina@core.test", "+79991000203", "secret1"));
        Application context = ApplicationProvider.getApplicationContext();
        // A push tapped while the app is in the background comes in on the launcher intent with
        // the push data as plain extras.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launcher.putExtra("target_screen", "message_thread").putExtra("thread_id", "t-bg").putExtra("order_id", "43");
        Robolectric.buildActivity(LoginActivity.class, launcher).create(); // it finishes there, so no onResume follows
        Intent opened = shadowOf(context).getNextStartedActivity();
        assertEquals(MessagingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("t-bg", opened.getStringExtra(MessagingActivity.EXTRA_THREAD_ID));
        assertEquals(43L, opened.getLongExtra(MessagingActivity.EXTRA_ORDER_ID, 0));
    }

    @Test
    public void compactionScheduledAtStartRunsWhenItsAlarmFires() {
        Application context = ApplicationProvider.getApplicationContext();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm scheduled at application start, which repeats daily.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PeriodicalHandlerService.ACTION_COMPACTIFY_REALM, fired.getAction());
        // A message saved before compaction must still be readable after it.
        MessageItem message = new MessageItem();
        message.setId("m-kept");
        message.setThreadId("t-kept");
        message.setText("Сохранится после сжатия");
        TorvovioApplication.component().getTorvovioRealmDb().insertOrUpdateMessage(message);
        PeriodicalHandlerService service = Robolectric.buildService(PeriodicalHandlerService.class, fired).create().get();
        service.onHandleIntent(fired);
        assertEquals("Сохранится после сжатия",
                TorvovioApplication.component().getTorvovioRealmDb().listMessages("t-kept").get(0).getText());
    }
}
