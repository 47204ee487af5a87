/*
 * Signs in by email password, by SMS code and by universal login followed by token retrieval, all
 * against the replacement server. Outcome records LoginOperation callbacks in the order they
 * arrive, and the test reads them as soon as execute returns. The last test builds a
 * TorvovioClient and checks that Settings already hold the new profile id when obtainToken emits.
 * One test checks cookie-value extraction with StringUtils alone, without any server.
 */
package ru.torvovio.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.login.EmailLoginOperation;
import ru.torvovio.app.api.login.PhoneLoginOperation;
import ru.torvovio.app.api.login.UniversalLoginOperation;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.utils.StringUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginApiTest {
    private final OkHttpClient http = new OkHttpClient();

    /**
     * Successes and errors go into one list in arrival order; code keeps the last error's HTTP
     * code and is 0 until an error arrives.
     */
    private static class Outcome implements LoginOperation.Handler {
        final List<Object> results = new ArrayList<>();
        int code;

        @Override
        public void onSuccess(LoginOperation.Result result, String responseBody) {
            results.add(result);
        }

        @Override
        public void onError(int httpErrorCode, Throwable ex) {
            code = httpErrorCode;
            results.add(ex);
        }

        @Override
        public void onFinish() {
        }
    }

    @Test
    public void emailLogin_rightPasswordGivesToken_wrongOneADetailedError() throws Exception {
        TestServer.newUser(1, "Иван", "ivan@mail.test", "+79991112233", "secret1");
        Outcome wrong = new Outcome();
        new EmailLoginOperation("ivan@mail.test", "nope", http).execute(wrong);
        // A wrong password is expected to fail with HTTP 400 and a DetailedError.
        assertEquals(400, wrong.code);
        assertTrue(wrong.results.get(0) instanceof DetailedError);

        Outcome right = new Outcome();
        new EmailLoginOperation("ivan@mail.test", "secret1", http).execute(right);
        LoginOperation.Result result = (LoginOperation.Result) right.results.get(0);
        assertNotNull(result.getToken());
    }

    @Test
    public void smsLogin_codeSentByTheServerLogsIn() throws Exception {
        TestServer.newUser(1, "Пётр", "petr@mail.test", "+79995556677", "secret1");
        final List<String> sent = new ArrayList<>();
        // The code is requested with a spaced and dashed number but looked up and used below in
        // compact form, so the test depends on the number being normalised between the two.
        new RequestSmsLoginCodeOperation("+7 999 555-66-77", http).execute(new RequestSmsLoginCodeOperation.Handler() {
            @Override
            public void onSuccess(String data) {
                sent.add(data);
            }

            @Override
            public void onError(int code, Exception e) {
            }

            @Override
            public void onFinish() {
            }
        });
        assertEquals(1, sent.size());
        Outcome outcome = new Outcome();
        // The login uses the code the server recorded under "sms:" plus the compact number.
        new PhoneLoginOperation("+79995556677", TestServer.code("sms:+79995556677"), http).execute(outcome);
        assertTrue(outcome.results.get(0) instanceof LoginOperation.Result);
    }

    @Test
    public void cookieValue_isTakenBetweenTheDelimitersThatFollowItsStart() {
        // The text is cut between the first open delimiter and the next close delimiter after it.
        // "|b|" gives "b". In the cookie, the ";" before "csrftoken" comes before the first "=",
        // so it is skipped, and the ";" after "abc" ends the value.
        assertEquals("b", StringUtils.substringBetween("|b|", "|", "|"));
        assertEquals("abc", StringUtils.substringBetween("x;csrftoken=abc; Path=/", "=", ";"));
    }

    @Test
    public void obtainToken_settingsHoldTheNewProfileWhenTheResultArrives() throws Exception {
        JSONObject user = TestServer.newUser(1, "Ольга", "olga@mail.test", "+79995550011", "secret1");
        OkHttpClient noRedirect = http.newBuilder().followRedirects(false).build();
        // The universal login needs the client that does not follow redirects, just as
        // TorvovioClient is given one below.
        SessionTokens session = new UniversalLoginOperation("olga@mail.test", "secret1", noRedirect).execute().blockingFirst();
        Settings settings = new Settings(ApplicationProvider.getApplicationContext());
        // The collaborators this path does not use are passed as null; the shared client fills
        // both of its other client slots.
        TorvovioClient client = new TorvovioClient(ApplicationProvider.getApplicationContext(), settings, null, null,
                http, noRedirect, http, null);
        // map reads Settings while the result is being delivered, so the assertion proves the
        // profile id was stored before obtainToken emitted; the cast picks assertEquals(long,
        // long).
        assertEquals(user.getLong("id"), (long) client.obtainToken(session).map(result -> settings.getProfileId()).blockingFirst());
    }
}
