/*
 * Starts the app's shell screens as the app starts them and checks where each one leads. The About
 * screen opens the site, and a contractor account gets an error screen offering the contractor app
 * or logout. A newer server version opens the update screen, and an HTTP 426 response opens the
 * migrations notice. Manifest intent filters pick the screens that route site links. Started
 * activities are read from Robolectric shadows, of the screen or, for starts made outside any
 * screen, of the application. Tests that change the shared test-server state restore it in finally
 * blocks.
 */
package ru.torvovio.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import ru.torvovio.app.AboutActivity;
import ru.torvovio.app.ContractorErrorActivity;
import ru.torvovio.app.DeepLinkActivity;
import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.Ui;
import ru.torvovio.app.authentication.login.LoginActivity;
import ru.torvovio.app.migrations.server.MigrationInterceptor;
import ru.torvovio.app.migrations.server.MigrationsOnServerDialogActivity;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.order.edit.OrderEditActivity;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.messaging.support.SupportMessageActivity;
import ru.torvovio.app.routing.RoutingActivity;
import ru.torvovio.app.transactions.TransactionsTabActivity;
import ru.torvovio.app.update.UpdateActivity;

/** The shell screens, each started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {

    /**
     * The application context, whose shadow records activities started from outside any screen.
     */
    private final Application context = ApplicationProvider.getApplicationContext();

    @Test
    public void about_showsTheVersion_andOpensTheSite() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version row must contain the version name 5.4.0, the base the version comparisons
        // below are measured against.
        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().contains("5.4.0"));

        about.findViewById(R.id.about_site).performClick();

        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The site link opens with ACTION_VIEW for a browser to handle.
        assertEquals("https://www.service.example/", page.getDataString());
    }

    @Test
    public void contractorAccount_getsTheErrorScreen_whichOffersTheContractorAppOrLogout() throws Exception {
        JSONObject master = TestServer.newUser(2, "Мастер Глеб", "gleb@core.test", "+79991000003", "secret1");
        TestServer.login(master);
        // Loads the profile and waits until the settings hold this user's id, so OrdersActivity
        // sees this account when it is created.
        TorvovioApplication.component().getTorvovioClient().getProfileObs().subscribe();
        Ui.waitUntil(() -> TorvovioApplication.component().getSettings().getProfileItem().getProfileId() == master.getLong("id"));

        // the screen finishes in onCreate, so Android goes no further than that
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class).create().get();
        // Only create is run, and the screen must already be finishing, with the contractor error
        // screen as its next start.
        assertTrue(orders.isFinishing());
        Intent error = shadowOf(orders).getNextStartedActivity();
        assertEquals(ContractorErrorActivity.class.getName(), error.getComponent().getClassName());

        // The error screen is built from the exact intent that was started, so it receives that
        // intent's extras.
        ContractorErrorActivity screen = Robolectric.buildActivity(ContractorErrorActivity.class, error).setup().get();
        TextView install = screen.findViewById(R.id.install_button);
        assertEquals(screen.getString(R.string.contractor_error_install_button), install.getText().toString());
        install.performClick();
        // The install button opens the store page for the app's package.
        assertEquals("market://details?id=ru.torvovio.app", shadowOf(screen).getNextStartedActivity().getDataString());

        screen.findViewById(R.id.logout_button).performClick();
        Ui.waitUntil(screen::isFinishing);
        // Logout from the error screen must finish it, open the login screen and end the session.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(TorvovioApplication.getApp().isLoggedIn());
    }

    @Test
    public void blockedVersion_opensTheUpdateScreenOnStart() throws Exception {
        updateScreenOpensOnStart("9.0");
        // The update screen is started from the application context, so its intent is taken from
        // the application's shadow and the screen is built from it.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, shadowOf(context).getNextStartedActivity()).setup().get();
        assertEquals("9.0", ((TextView) update.findViewById(R.id.last_version_info)).getText().toString());

        update.findViewById(R.id.update_btn).performClick();

        // The update button must open a store page.
        assertTrue(shadowOf(update).getNextStartedActivity().getDataString().startsWith("market://details?id="));
    }

    @Test
    public void serverVersionWithATwoDigitPart_isNewerThan540_andOpensTheUpdateScreen() throws Exception {
        // The update screen must open, which holds only if versions are compared part by part as
        // numbers. Read that way, 5.10.0 is newer than 5.4.0 because 10 > 4, while as plain
        // strings "5.10.0" sorts before "5.4.0" because '1' < '4'.
        updateScreenOpensOnStart("5.10.0");
    }

    /** The app checks the server's version once per process, on its first screen. */
    private void updateScreenOpensOnStart(String serverVersion) throws Exception {
        // The server's version is set before the first screen starts, and the finally block resets
        // it to "1.0" even if the wait fails.
        TestServer.store().actualAppVersion = serverVersion;
        try {
            Ui.tutorialSeen();
            Robolectric.buildActivity(LoginActivity.class).setup();
            // peekNextStartedActivity leaves the intent queued, so blockedVersion can still take
            // it with getNextStartedActivity.
            Ui.waitUntil(() -> {
                Intent next = shadowOf(context).peekNextStartedActivity();
                return next != null && UpdateActivity.class.getName().equals(next.getComponent().getClassName());
            });
        } finally {
            TestServer.store().actualAppVersion = "1.0";
        }
    }

    @Test
    public void http426_opensTheMigrationsNoticeOverTheScreenInFront() throws Exception {
        ActivityController<AboutActivity> front = Robolectric.buildActivity(AboutActivity.class).setup();
        // the notice is throttled to once a minute from the device clock, which Robolectric starts near zero
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        // MockWebServer answers the one request with 426, and the client passes it through
        // MigrationInterceptor. try-with-resources shuts the server down, and the response is
        // closed at once because only its code matters.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setResponseCode(426));
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new MigrationInterceptor(context)).build();
            client.newCall(new Request.Builder().url(server.url("/api/v1/profile/")).build()).execute().close();
        }
        // Drains the main looper so any work the interceptor queued there runs before the shadow
        // is read.
        ShadowLooper.idleMainLooper();

        // The notice must be started from the activity in front, so it is read from that
        // activity's shadow.
        Intent notice = shadowOf(front.get()).getNextStartedActivity();
        assertEquals(MigrationsOnServerDialogActivity.class.getName(), notice.getComponent().getClassName());
        MigrationsOnServerDialogActivity dialog = Robolectric.buildActivity(MigrationsOnServerDialogActivity.class, notice).setup().get();
        dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(dialog.isFinishing());
    }

    /** A link tapped in a browser: the manifest's filters pick the screen, which routes it and finishes. */
    private Activity openLink(String url) throws Exception {
        // The BROWSABLE category limits matching to filters that accept links tapped in a browser.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolution goes through the manifest's intent filters, and the resolved class name is
        // loaded with Class.forName so that exact screen can be built from the same intent.
        ResolveInfo target = context.getPackageManager().resolveActivity(view, 0);
        Activity router = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), view)
                .setup().get();
        // Each router must finish itself once it has started its target.
        assertTrue(router.isFinishing());
        return router;
    }

    @Test
    public void siteLinks_openTheirScreens() throws Exception {
        // Each pair holds a link and the class name of the screen it must open; the link is also
        // the assertion message, so a failure names it.
        String[][] links = {
                {"https://www.service.example/boards/pokraska-sten-42/", OrderActivity.class.getName()},
                {"https://www.service.example/billing/transactions", TransactionsTabActivity.class.getName()},
                {"https://www.service.example/boards/#/boards/my", OrdersActivity.class.getName()},
        };
        for (String[] link : links) {
            Activity router = openLink(link[0]);
            // All three site links must be handled by DeepLinkActivity.
            assertEquals(link[0], DeepLinkActivity.class, router.getClass());
            assertEquals(link[0], link[1], shadowOf(router).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void siteSupportLink_withAThreadId_opensThatThread() throws Exception {
        Activity router = openLink("https://www.service.example/messages/support/abc");
        // The last path segment of the support link, "abc", must reach the support screen as its
        // thread id extra.
        assertEquals("abc", shadowOf(router).getNextStartedActivity().getStringExtra(SupportMessageActivity.EXTRA_THREAD_ID));
    }

    @Test
    public void portalLink_toAddAnOrder_opensTheOrderEditor() throws Exception {
        // A portal link resolves to RoutingActivity instead of DeepLinkActivity and must open the
        // order editor.
        Activity routing = openLink("https://www.service-portal.example/boards/add/");

        assertEquals(RoutingActivity.class, routing.getClass());
        assertEquals(OrderEditActivity.class.getName(), shadowOf(routing).getNextStartedActivity().getComponent().getClassName());

        Activity support = openLink("https://www.service-portal.example/messages/support/t-portal/");
        // The trailing slash must not become part of the thread id, so "t-portal" arrives alone.
        assertEquals("t-portal", shadowOf(support).getNextStartedActivity().getStringExtra(SupportMessageActivity.EXTRA_THREAD_ID));
    }
}
