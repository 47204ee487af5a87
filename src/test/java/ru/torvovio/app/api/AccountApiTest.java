/*
 * Registers a contractor through step-10 registration, renames the new profile and checks that a
 * second registration with the same phone is refused; a second test changes a password and signs
 * in again with the new one. Every call goes through a plain OkHttpClient to the replacement
 * server that TestServerPlugin starts. Handler-style operations report through a Calls record,
 * which the test reads as soon as execute returns. Rx-style operations are waited on with blocking
 * calls, so each step has finished before the next one starts. Some results are checked in
 * TestServer's store rather than through the API.
 */
package ru.torvovio.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.api.errors.EmailOrPhoneIsAlreadyUsedError;
import ru.torvovio.app.api.login.UniversalLoginOperation;
import ru.torvovio.app.api.profile.ChangeNameOperation;
import ru.torvovio.app.api.profile.ChangeNameParams;
import ru.torvovio.app.api.profile.PasswordChangeOperation;
import ru.torvovio.app.api.profile.PasswordChangeParams;
import ru.torvovio.app.api.register.RegisterGetStepOperation;
import ru.torvovio.app.api.register.RegisterOperationStep10;

/** Registration steps, a contractor's name, and the password change with its universal re-login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountApiTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own client.
     */
    private final OkHttpClient http = new OkHttpClient();

    /**
     * Builds the step-10 operation with the literal 2 passed through as it stands, and returns the
     * record of its callbacks; body() is the last argument of the first onSuccess.
     */
    private Calls registerStep10(String name, String phone) {
        RegisterOperationStep10 op = new RegisterOperationStep10(http, 2);
        op.setName(name);
        op.setPhone(phone);
        Calls calls = new Calls();
        op.execute(calls.handler(RegisterOperationStep10.Handler.class));
        return calls;
    }

    @Test
    public void contractorRegisters_changesName_andATakenPhoneIsRefused() throws Exception {
        // body() throws if registration produced no success, so a failed registration stops the
        // test here, before token or profile_id is read.
        JSONObject answer = new JSONObject(registerStep10("Пётр Мастер", "+79990004001").body());
        String token = answer.getString("token");
        long profileId = answer.getJSONObject("user").getLong("profile_id");
        // A fresh registration token is expected to report step 10.
        assertEquals(10, new RegisterGetStepOperation(http, token).execute().blockingGet().getStep());
        // Same phone, different name: errors.get(0) is the Throwable that onError received last in
        // its argument list.
        assertTrue(registerStep10("Другой", "+79990004001").errors.get(0) instanceof EmailOrPhoneIsAlreadyUsedError);

        ChangeNameOperation rename = new ChangeNameOperation(token, profileId, http);
        ChangeNameParams params = new ChangeNameParams();
        params.setFirstName("Пётр");
        params.setLastName("Иванов");
        rename.setParams(params);
        // Blocks until the rename finishes, so the store read on the next line sees the new name.
        rename.execute().blockingSubscribe();
        // The stored full name is expected as last name, then first name.
        assertEquals("Иванов Пётр", TestServer.store().users.get(profileId).getString("full_name"));
    }

    @Test
    public void passwordChange_thenUniversalLoginAndTokenRetrieval() throws Exception {
        // The old password given here must match setOldPassword below, or the change would fail.
        JSONObject user = TestServer.newUser(1, "Нина", "nina@mail.test", "+79990004002", "old-secret");
        // The token is minted straight in the store, so no login step is needed before the change.
        PasswordChangeOperation change = new PasswordChangeOperation(TestServer.store().newToken(user.getLong("id")), http);
        PasswordChangeParams params = new PasswordChangeParams();
        params.setOldPassword("old-secret");
        params.setNewPassword1("new-secret");
        params.setNewPassword2("new-secret");
        change.setParams(params);
        change.execute().blockingSubscribe();

        // newBuilder keeps the shared client's pool and settings and only stops following
        // redirects, so the login operation gets the server's first response as it was sent.
        OkHttpClient noRedirect = http.newBuilder().followRedirects(false).build();
        // Signing in with the new password shows the change took effect.
        SessionTokens session = new UniversalLoginOperation("nina@mail.test", "new-secret", noRedirect).execute().blockingFirst();
        Calls token = new Calls();
        new ObtainTokenOperation(session, http).execute(token.handler(ObtainTokenOperation.Handler.class));
        // successes holds the first onSuccess argument, a LoginOperation.Result, whose profile id
        // must be the user created above.
        assertEquals(user.getLong("id"), ((LoginOperation.Result) token.successes.get(0)).getProfileId());
    }
}
