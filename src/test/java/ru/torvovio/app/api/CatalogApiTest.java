/*
 * Uploads a certificate and adds an education entry for a contractor, then checks that both appear
 * in the contractor's card. It also checks that an education type the server does not know is
 * refused. A second test reads whether a new contractor may take catalog calls, switches those
 * calls on, and reads the status before and after. Rx operations are waited on with blockingGet or
 * a TestObserver. The card is read through a Calls record.
 */
package ru.torvovio.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

import okhttp3.OkHttpClient;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.profile.catalogcalls.CatalogLeadsStatus;
import ru.torvovio.app.api.profile.catalogcalls.ChangeCatalogLeadsModeOperation;
import ru.torvovio.app.api.profile.catalogcalls.GetCatalogLeadsPossibilityStatusOperation;
import ru.torvovio.app.api.profile.catalogcalls.GetCatalogLeadsStatusOperation;
import ru.torvovio.app.api.profile.certificates.UploadCertificateOperation;
import ru.torvovio.app.api.profile.education.AddEducationOperation;

/** A contractor's certificate and education, then shown on the contractor's card; catalog calls switched on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatalogApiTest {
    private final OkHttpClient http = new OkHttpClient();

    @Test
    public void certificateAndEducationAppearOnTheCard_anUnknownEducationTypeIsRefused() throws Exception {
        JSONObject master = TestServer.newUser(2, "Артём", "artem@mail.test", "+79990007001", "secret1");
        long id = master.getLong("id");
        String token = TestServer.store().newToken(id);
        // A three-byte stream that serves both as the certificate scan and as the education
        // document.
        ByteArrayOutputStream scan = new ByteArrayOutputStream();
        scan.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 9});

        // The result is discarded: only success matters here, since blockingGet throws if the
        // upload fails.
        new UploadCertificateOperation(http, ApplicationProvider.getApplicationContext(), token, id, scan).execute().blockingGet();
        // Education type 1 is expected to come back with a readable type name.
        assertEquals("Высшее", new AddEducationOperation(http, token, id, scan, "Москва", "Инженер", "МГСУ", "2010", 1)
                .execute().blockingGet().getTypeName());
        // test() subscribes a TestObserver, and assertError passes if the error is an instance of
        // DetailedError, so subclasses also pass.
        new AddEducationOperation(http, token, id, scan, "Москва", "Инженер", "МГСУ", "2010", 99)
                .execute().test().assertError(DetailedError.class);

        GetContractorInfoOperation card = new GetContractorInfoOperation(token, http);
        card.setContractorId(id);
        Calls shown = new Calls();
        card.execute(shown.handler(GetContractorInfoOperation.Handler.class));
        // The card's JSON body is the last argument of the first onSuccess.
        JSONObject contractor = new JSONObject(shown.body());
        // Exactly one certificate, the one uploaded above.
        assertEquals(1, contractor.getJSONArray("certificates").length());
        // Only the accepted education entry is expected at index 0; the refused one is not stored.
        assertEquals("МГСУ", contractor.getJSONArray("education").getJSONObject(0).getString("university"));
    }

    @Test
    public void catalogLeadsAreSwitchedOn_andTheConditionsFollowTheProfile() throws Exception {
        JSONObject master = TestServer.newUser(2, "Вадим", "vadim@server.test", "+79990009002", "secret1");
        String token = TestServer.store().newToken(master.getLong("id"));
        // A new contractor with no photo and no services: the photo is reported missing, the
        // profile is not blocked and the service count is zero.
        CatalogLeadsStatus status = new GetCatalogLeadsPossibilityStatusOperation(http, token).execute().blockingGet();
        assertTrue(status.isProfilePhotoMissed());
        assertFalse(status.isBlocked());
        assertEquals(0, status.getServicesCondition().getServicesCount());

        // Catalog calls start switched off, the change call returns true, and the next read
        // reflects it.
        assertFalse(new GetCatalogLeadsStatusOperation(http, token).execute().blockingGet());
        assertTrue(new ChangeCatalogLeadsModeOperation(http, token, true).execute().blockingGet());
        assertTrue(new GetCatalogLeadsStatusOperation(http, token).execute().blockingGet());
    }
}
