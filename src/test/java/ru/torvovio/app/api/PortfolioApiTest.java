/*
 * Exercises a contractor's portfolio through the same operations the editor uses: create with tags
 * and two pictures, list it, move the cover to the second image, then edit the title with no new
 * pictures. Creation and editing share CreateOrUpdatePortfolioOperation; a null portfolio id
 * creates and a known id updates. The private helpers fetch the first listed portfolio and its
 * images so each step can be checked after the server has applied the previous one.
 */
package ru.torvovio.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.PortfolioImageItem;
import ru.torvovio.app.database.PortfolioItem;
import ru.torvovio.app.profile.portfolio.CreateOrUpdatePortfolioOperation;
import ru.torvovio.app.profile.portfolio.GetPortfolioImagesOperation;
import ru.torvovio.app.profile.portfolio.MakePortfolioCoverOperation;

/** A contractor's portfolio posted as the portfolio editor posts it, listed, given a new cover and edited. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PortfolioApiTest {
    private final OkHttpClient http = new OkHttpClient();
    /**
     * The create/update operation takes a Context alongside the token and client.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void portfolioIsListedWithItsTagsAndPictures_coverAndEditAreKept() throws Exception {
        JSONObject master = TestServer.newUser(2, "Глеб", "gleb@server.test", "+79990009001", "secret1");
        long id = master.getLong("id");
        String token = TestServer.store().newToken(id);
        CreateOrUpdatePortfolioOperation.Params params = new CreateOrUpdatePortfolioOperation.Params();
        params.title = "Крыша дачи";
        params.volume = "120 м²";
        params.price = "90000";
        params.works = "Кровля";
        // Sent as an empty string.
        params.extraInfo = "";
        params.hashTags = Arrays.asList("крыша", "черепица");
        params.pictures = Arrays.asList(picture(), picture());
        // The fourth argument is the portfolio id; null makes this a new portfolio.
        CreateOrUpdatePortfolioOperation create = new CreateOrUpdatePortfolioOperation(context, token, id, null, http);
        create.setParams(params);
        create.execute().blockingFirst();

        PortfolioItem listed = portfolio(token, id);
        // Tags come back in the order they were sent.
        assertEquals(Arrays.asList("крыша", "черепица"), listed.getSearchTags());
        List<PortfolioImageItem> images = images(token, id, listed.getId());
        assertEquals(2, images.size());
        // On creation the first picture is the default, i.e. the cover.
        assertTrue(images.get(0).isDefault());

        MakePortfolioCoverOperation cover = new MakePortfolioCoverOperation(token, http);
        cover.setContractorId(id);
        cover.setPortfolioId(listed.getId());
        // Choosing the second image as cover must move the default flag off the first, so exactly
        // one of the two is default afterwards.
        cover.setImageId(images.get(1).getId());
        cover.execute().blockingFirst();
        images = images(token, id, listed.getId());
        assertFalse(images.get(0).isDefault());
        assertTrue(images.get(1).isDefault());

        params.title = "Крыша и водосток";
        // The edit sends an empty picture list; the image count still reads 2 afterwards, so the
        // existing pictures are kept.
        params.pictures = new ArrayList<>();
        // Passing the listed id turns the same operation into an update.
        CreateOrUpdatePortfolioOperation edit = new CreateOrUpdatePortfolioOperation(context, token, id, listed.getId(), http);
        edit.setParams(params);
        edit.execute().blockingFirst();
        PortfolioItem edited = portfolio(token, id);
        assertEquals("Крыша и водосток", edited.getTitle());
        // hashTags is reused unchanged from the create, so both tags remain.
        assertEquals(2, edited.getSearchTags().size());
        assertEquals(2, images(token, id, listed.getId()).size());
    }

    /**
     * Builds an attachment from a fresh temp .jpg holding three bytes, referenced by a file Uri as
     * the editor's attachments are.
     */
    private static AttachItem picture() throws Exception {
        File file = File.createTempFile("portfolio", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7});
        AttachItem attach = new AttachItem();
        attach.setUri(Uri.fromFile(file));
        return attach;
    }

    /**
     * Returns the first entry of the first page of the contractor's portfolio list.
     */
    private PortfolioItem portfolio(String token, long contractorId) throws Exception {
        GetContractorPortfolioOperation op = new GetContractorPortfolioOperation(token, http);
        op.setContractorId(contractorId);
        op.setPage(GetContractorPortfolioOperation.FIRST_PAGE_NUM);
        Calls calls = new Calls();
        op.execute(calls.handler(GetContractorPortfolioOperation.Handler.class));
        // The first success is the raw response body as a String, parsed here to reach
        // portfolio_list.
        return PortfolioItem.from(new JSONObject((String) calls.successes.get(0)).getJSONArray("portfolio_list").getJSONObject(0));
    }

    /**
     * Fetches page 1 of a portfolio's images and blocks for the parsed list.
     */
    private List<PortfolioImageItem> images(String token, long contractorId, long portfolioId) {
        GetPortfolioImagesOperation op = new GetPortfolioImagesOperation(token, http);
        op.setContractorId(contractorId);
        op.setPortfolioId(portfolioId);
        op.setPage(1);
        return op.execute().blockingFirst();
    }
}
