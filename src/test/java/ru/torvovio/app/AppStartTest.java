/*
 * Robolectric tests of process start and launch routing: they check that the Dagger component and
 * log buffer exist, that login and logout change the session, and which screen LoginActivity
 * starts for a fresh install, a seen tutorial and a logged-in user. launch() builds LoginActivity,
 * drains the main looper so posted work runs, and returns the next intent it started.
 */
package ru.torvovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.torvovio.app.authentication.login.LoginActivity;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.tutorial.TutorialActivity;

/** Process start (the manifest's TorvovioApplication) and what the launcher decides. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private TorvovioApplication app() {
        return ApplicationProvider.getApplicationContext();
    }

    private Intent launch() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling lets routing posted during setup start its activity before the intent is read;
        // without it getNextStartedActivity could return null.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void processStart_buildsTheGraph_andLogoutClearsTheSession() {
        assertNotNull(TorvovioApplication.component());
        assertNotNull(app().getBufferTimber());
        // the start schedules a PendingIntent made with flags 0, which Android 12 refuses from an app targeting 31 or more
        assertTrue(app().getApplicationInfo().targetSdkVersion <= 30);
        // Each test uses its own e-mail and phone, since TestServer rejects ones already taken in
        // the same JVM.
        TestServer.login(TestServer.newUser(1, "Анна", "anna@start.test", "+79990000011", "secret1"));
        assertTrue(app().isLoggedIn());

        app().logout();

        assertFalse(app().isLoggedIn());
        // Logout leaves the stored profile id at 0.
        assertEquals(0, app().settings.getProfileId());
    }

    @Test
    public void firstLaunch_opensTheTutorial() {
        assertEquals(TutorialActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void tutorialSeen_showsTheLoginScreen() {
        app().settings.tutorialWasShown();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the tutorial marked as seen, LoginActivity stays open and shows its phone-login
        // button instead of routing on.
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.goto_phone_login));
    }

    @Test
    public void loggedIn_goesToTheOrders() {
        TestServer.login(TestServer.newUser(1, "Олег", "oleg@start.test", "+79990000012", "secret1"));
        assertEquals(OrdersActivity.class.getName(), launch().getComponent().getClassName());
    }
}
