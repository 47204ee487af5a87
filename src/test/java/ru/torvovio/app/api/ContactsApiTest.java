/*
 * Adds a second email to a user, confirms it with a code the server recorded, and refuses a wrong
 * code. Resending the code too often is also refused. Every operation reports through a Calls
 * record, which the test reads as soon as execute returns. The mailed code is read back through
 * TestServer.code under a key made of the channel and the address.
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
import ru.torvovio.app.api.contacts.ConfirmContactOperation;
import ru.torvovio.app.api.contacts.RequestConfirmContactCodeResendOperation;
import ru.torvovio.app.api.contacts.RequestConfirmNewContactCodeOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.errors.ThrottledError;

/** A new contact confirmed by the code the server mailed; wrong codes and too many resends refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsApiTest {
    private final OkHttpClient http = new OkHttpClient();

    /**
     * Each call confirms the same fixed email contact and returns the record of what the handler
     * received.
     */
    private Calls confirm(String token, String code) {
        ConfirmContactOperation op = new ConfirmContactOperation(token, "email", "work@mail.test", http);
        op.setCode(code);
        Calls calls = new Calls();
        op.execute(calls.handler(ConfirmContactOperation.Handler.class));
        return calls;
    }

    @Test
    public void newEmailIsConfirmedWithTheMailedCode_resendsAreThrottled() throws Exception {
        JSONObject user = TestServer.newUser(1, "Лена", "lena@mail.test", "+79990005001", "secret1");
        String token = TestServer.store().newToken(user.getLong("id"));
        Calls added = new Calls();
        new RequestConfirmNewContactCodeOperation(token, "email", "work@mail.test", "Рабочий", http)
                .execute(added.handler(RequestConfirmNewContactCodeOperation.Handler.class));
        // One success means the server accepted the new contact and recorded a code for it.
        assertEquals(1, added.successes.size());

        // A code the server did not send is expected to be refused with a DetailedError.
        assertTrue(confirm(token, "0000").errors.get(0) instanceof DetailedError);
        // The key is the channel, a colon, then the address, matching the contact requested above.
        Calls confirmed = confirm(token, TestServer.code("email:work@mail.test"));
        assertTrue(new JSONObject(confirmed.body()).getBoolean("is_confirmed"));

        Calls resent = new Calls();
        // Three resends in a row: the first two succeed and the third is throttled, so errors
        // holds only that one ThrottledError.
        for (int i = 0; i < 3; i++) {
            new RequestConfirmContactCodeResendOperation(token, "email", "work@mail.test", http)
                    .execute(resent.handler(RequestConfirmContactCodeResendOperation.Handler.class));
        }
        assertEquals(2, resent.successes.size());
        assertTrue(resent.errors.get(0) instanceof ThrottledError);
    }
}
