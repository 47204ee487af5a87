/*
 * Checks the main screen's navigation drawer and the first-start tutorial under Robolectric. The
 * drawer tests open OrdersActivity with the drawer already open and find each item by its
 * displayed string. They click the item's clickable row and read the started intent from the
 * activity's shadow. Before logging out, the push registration service is run so the server holds
 * a device for the user. Logout must then fail offline and succeed online, removing that device
 * and returning to login. The tutorial test jumps to the last slide and presses the one button
 * visible there.
 */
package ru.torvovio.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.torvovio.app.AboutActivity;
import ru.torvovio.app.NavDrawerActivity;
import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.Ui;
import ru.torvovio.app.authentication.login.LoginActivity;
import ru.torvovio.app.fcm.RegistrationIntentService;
import ru.torvovio.app.messaging.support.SupportMessageActivity;
import ru.torvovio.app.messaging.ui.MessagingActivity;
import ru.torvovio.app.notifications.list.NotificationsActivity;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.profile.ProfileActivity;
import ru.torvovio.app.profile.SettingsActivity;
import ru.torvovio.app.tutorial.TutorialActivity;

/** The navigation drawer of the main screen, and the tutorial of the first start. */
@RunWith(RobolectricTestRunner.class)
public class DrawerAndTutorialTest {

    /**
     * Searches depth first, checking the view itself and then its children in index order, and
     * returns the first TextView whose text has the same characters. contentEquals compares a
     * CharSequence, so styled text matches its plain characters. Returns null when no view
     * matches.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable row holding an item's text (android:onClick sits on the row). */
    private static View item(OrdersActivity orders, int text) {
        // Climbs from the matching text to its first clickable ancestor. A string that is not on
        // screen leaves view null, and the test fails with a NullPointerException.
        View view = findByText(orders.findViewById(R.id.drawer_layout), orders.getString(text));
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static OrdersActivity ordersWithOpenDrawer() throws Exception {
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        ((DrawerLayout) orders.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        // The drawer is opened without animation and the main looper drained, so it is already
        // open and laid out when items are clicked.
        ShadowLooper.idleMainLooper();
        return orders;
    }

    @Test
    public void drawer_headerShowsTheProfile_andEachItemOpensItsScreen() throws Exception {
        TestServer.login(TestServer.newUser(1, "Анна Петрова", "anna@core.test", "+79991000001", "secret1"));
        OrdersActivity orders = ordersWithOpenDrawer();
        TextView username = orders.findViewById(R.id.navdrawer_username);
        // The header's name arrives from the profile request, so the test waits for it instead of
        // reading it right away.
        Ui.waitUntil(() -> "Анна Петрова".contentEquals(username.getText()));

        // A LinkedHashMap keeps the items in insertion order. Passing the item's string as the
        // assertion message names the item that failed.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.string.navdrawer_notifications, NotificationsActivity.class);
        screens.put(R.string.navdrawer_profile, ProfileActivity.class);
        screens.put(R.string.navdrawer_settings, SettingsActivity.class);
        screens.put(R.string.navdrawer_about, AboutActivity.class);
        screens.put(R.string.navdrawer_messages, MessagingActivity.class);
        screens.put(R.string.navdrawer_support, SupportMessageActivity.class);
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            // Clears starts queued earlier, so getNextStartedActivity returns the one this click
            // started.
            shadowOf(orders).clearNextStartedActivities();
            item(orders, screen.getKey()).performClick();
            assertEquals(orders.getString(screen.getKey()), screen.getValue().getName(),
                    shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void drawer_logoutUnregistersThePushTokenAndReturnsToLogin() throws Exception {
        JSONObject user = TestServer.newUser(1, "Борис", "boris@core.test", "+79991000002", "secret1");
        TestServer.login(user);
        OrdersActivity orders = ordersWithOpenDrawer();
        // Opening the main screen can start several services, so intents are taken until one
        // targets RegistrationIntentService.
        Intent registration = shadowOf(orders).getNextStartedService();
        while (registration.getComponent() == null
                || !RegistrationIntentService.class.getName().equals(registration.getComponent().getClassName())) {
            registration = shadowOf(orders).getNextStartedService();
        }
        // Robolectric records started services without running them, so the service is built and
        // onHandleIntent called by hand to register the push token with the server.
        Robolectric.buildService(RegistrationIntentService.class, registration).create().get().onHandleIntent(registration);
        Ui.waitUntil(() -> {
            synchronized (TestServer.store()) {
                return TestServer.store().devices.values().stream().anyMatch(d -> d.optLong("user") == user.optLong("id"));
            }
        });

        // without a network the server can't be told: the logout fails and the user stays logged in
        TestServer.server().offline = true;
        // The finally block puts the server back online even if the wait fails, so the second
        // logout can reach the server.
        try {
            item(orders, R.string.navdrawer_logout).performClick();
            Ui.waitUntil(() -> orders.getSupportFragmentManager().findFragmentByTag(NavDrawerActivity.FTAG_LOGOUT_FAILED_DIALOG) != null);
        } finally {
            TestServer.server().offline = false;
        }
        // A failed logout must leave the user logged in.
        assertTrue(TorvovioApplication.getApp().isLoggedIn());

        // Online, logout must finish the screen, start the login screen, end the session and
        // remove the user's device from the server.
        item(orders, R.string.navdrawer_logout).performClick();
        Ui.waitUntil(orders::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        assertFalse(TorvovioApplication.getApp().isLoggedIn());
        synchronized (TestServer.store()) {
            assertFalse(TestServer.store().devices.values().stream().anyMatch(d -> d.optLong("user") == user.optLong("id")));
        }
    }

    @Test
    public void tutorial_lastSlideLeadsToTheLoginScreen() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager slider = tutorial.findViewById(R.id.slider);
        // Jumps straight to the last slide without smooth scrolling, then drains the looper so the
        // pager lays out its pages.
        slider.setCurrentItem(slider.getAdapter().getCount() - 1, false);
        ShadowLooper.idleMainLooper();

        // ViewPager keeps neighbouring pages as children too, each with its own R.id.button. The
        // loop keeps the last child whose button is VISIBLE, and start stays null if none is.
        View start = null;
        for (int i = 0; i < slider.getChildCount(); i++) {
            View button = slider.getChildAt(i).findViewById(R.id.button);
            if (button.getVisibility() == View.VISIBLE) {
                start = button;
            }
        }
        start.performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }
}
