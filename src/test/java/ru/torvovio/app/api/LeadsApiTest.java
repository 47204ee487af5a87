/*
 * Drives fast calls through the app's own Retrofit API, built from its DI module providers so the
 * converter and Gson settings match the app's. A customer creates an order and turns on fast
 * calls. A contractor then makes a fast call, which creates a lead, requests a call back and polls
 * the lead's status. A second test plants a Timber tree and uses a client that always fails, then
 * checks that the failure is logged with its method and path.
 */
package ru.torvovio.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.api.calling_back.CallingBackOperation;
import ru.torvovio.app.api.calling_back.GetCallingBackStatusOperation;
import ru.torvovio.app.api.fastcall.FastCallParams;
import ru.torvovio.app.di.module.RetrofitModule;
import ru.torvovio.app.di.module.TorvovioModule;
import ru.torvovio.app.superleads.LeadItem;
import timber.log.Timber;

/** A contractor's fast call on an order that allows it: the lead is made, then taken, and polled as the call screen polls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeadsApiTest {
    private final OkHttpClient http = new OkHttpClient();

    @Test
    public void fastCallMakesALead_thatIsAcquiredOnceRequested() throws Exception {
        // Retrofit is built by calling the module's provider methods directly, without dependency
        // injection.
        RetrofitModule retrofit = new RetrofitModule();
        TorvovioApi api = retrofit.provideRetrofit(http, retrofit.provideConverterFactory(new TorvovioModule().provideGson()))
                .create(TorvovioApi.class);
        JSONObject customer = TestServer.newUser(1, "Нина", "nina@server.test", "+79990009003", "secret1");
        String customerToken = TestServer.store().newToken(customer.getLong("id"));
        long orderId = ServerCalls.orderId(ServerCalls.createOrder(customerToken, "Починить кран"));
        // Authorization values take the form "Token " followed by the token; activation waits for
        // the first emission.
        api.activateFastCalls("Token " + customerToken, orderId).blockingFirst();

        JSONObject master = TestServer.newUser(2, "Пётр", "petr@server.test", "+79990009004", "secret1");
        String token = TestServer.store().newToken(master.getLong("id"));
        // The fast call returns a Retrofit Response, and body() is the lead that was created.
        LeadItem lead = api.makeFastCall("Token " + token, orderId, new FastCallParams(0)).blockingFirst().body();
        // A new lead is not yet acquired.
        assertFalse(lead.isAcquired());

        // The call-back request must finish before the poll, so the poll sees the lead as
        // acquired.
        new CallingBackOperation(http, token, lead.getId()).execute().blockingFirst();
        LeadItem polled = new GetCallingBackStatusOperation(http, token, lead.getId()).execute().blockingFirst();
        // The poll returns the same lead, now marked acquired.
        assertEquals(lead.getId(), polled.getId());
        assertTrue(polled.isAcquired());
    }

    @Test
    public void aFailedCallIsLoggedWithItsMethodAndUrl() {
        List<String> logged = new ArrayList<>();
        // Collects each logged message regardless of priority or tag.
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(message);
            }
        };
        // Planted trees are process-wide, so the finally block uproots it to keep it from catching
        // other tests' logs.
        Timber.plant(tree);
        try {
            // Every request fails inside the client with an IOException, so none reaches the
            // server.
            OkHttpClient offline = http.newBuilder().addInterceptor(chain -> {
                throw new IOException("offline");
            }).build();
            RetrofitModule retrofit = new RetrofitModule();
            TorvovioApi api = retrofit.provideRetrofit(offline, retrofit.provideConverterFactory(new TorvovioModule().provideGson()))
                    .create(TorvovioApi.class);
            // awaitTerminalEvent waits until the failure has gone through the app's error
            // handling, including its logging.
            api.getRegion("Token x", 7L).test().awaitTerminalEvent();
            // Expects a line that starts with the method and names the path with id 7 followed by
            // "failed"; the collected lines become the failure message.
            assertTrue(logged.toString(), logged.stream().anyMatch(m -> m.startsWith("GET ") && m.contains("/api/v2/directory/regions/7 failed")));
        } finally {
            Timber.uproot(tree);
        }
    }
}
