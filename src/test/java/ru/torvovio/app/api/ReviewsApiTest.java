/*
 * Follows an offer to a finished deal and a review: the customer sets a meeting date, the
 * contractor's attempt to review is refused, the customer's review is accepted, and the
 * contractor's review list, filtered to positive ones, shows it. The order and offer come from
 * ServerCalls; review() posts a review with one photo under a given token and returns its Calls so
 * each caller checks either the error code or the successes.
 */
package ru.torvovio.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;

import okhttp3.OkHttpClient;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.api.customer.DealOperation;
import ru.torvovio.app.api.customer.ReviewOperation;
import ru.torvovio.app.api.reviews.GetMasterReviewsOperation;
import ru.torvovio.app.database.ReviewItem;
import ru.torvovio.app.recycler.paging.FilterPage;

/** The deal (meeting date) and the customer's review, then listed on the contractor's card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReviewsApiTest {
    /**
     * One client for the operations built in this class.
     */
    private final OkHttpClient http = new OkHttpClient();

    private Calls review(String token, long offerId) throws Exception {
        // A temp .jpg with three bytes serves as the review's single photo.
        File photo = File.createTempFile("review", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7});
        ReviewOperation.Params params = new ReviewOperation.Params();
        params.setOfferId(offerId);
        // Overall grade 1; the list below, filtered to positive reviews, is expected to contain
        // this review.
        params.setGradeOverall(1);
        params.setDetails("Всё сделали вовремя");
        params.setImages(Collections.singletonList(Uri.fromFile(photo)));
        // ReviewOperation takes an application Context along with the token and client.
        ReviewOperation op = new ReviewOperation(token, http, androidx.test.core.app.ApplicationProvider.getApplicationContext());
        op.setParams(params);
        Calls calls = new Calls();
        op.execute(calls.handler(ReviewOperation.Handler.class));
        return calls;
    }

    @Test
    public void customerSetsTheMeetingAndReviews_theContractorsCardListsIt() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Зоя", "zoya@mail.test", "+79990006001", "secret1");
        JSONObject master = TestServer.newUser(2, "Глеб", "gleb@mail.test", "+79990006002", "secret1");
        String customerToken = TestServer.store().newToken(customer.getLong("id"));
        String masterToken = TestServer.store().newToken(master.getLong("id"));
        long orderId = ServerCalls.orderId(ServerCalls.createOrder(customerToken, "Починить кран"));
        // The offer id is read from the body of the sent offer.
        long offerId = new JSONObject(ServerCalls.sendOffer(orderId, masterToken, 800).body()).getLong("id");

        DealOperation deal = new DealOperation(customerToken, http);
        DealOperation.Params dealParams = new DealOperation.Params();
        dealParams.setOfferId(offerId);
        // The meeting is set to the current moment.
        dealParams.setMeetingDate(new Date());
        deal.setParams(dealParams);
        Calls dealt = new Calls();
        deal.execute(dealt.handler(DealOperation.Handler.class));
        // The deal reports a single success.
        assertEquals(1, dealt.successes.size());

        // Runs before the customer's review: the contractor's own attempt is refused with 403, and
        // the list below still holds exactly one review.
        assertEquals(403, review(masterToken, offerId).errorCode);
        assertEquals(1, review(customerToken, offerId).successes.size());

        GetMasterReviewsOperation list = new GetMasterReviewsOperation(customerToken, http);
        list.setContractorId(master.getLong("id"));
        list.setFilterId(GetMasterReviewsOperation.FILTER_POSITIVE);
        // First page of up to 10 reviews.
        list.setPageNum(1);
        list.setPageSize(10);
        FilterPage<ReviewItem> page = list.execute().blockingFirst();
        // isLoadError must be false, so a count of 1 means a loaded page rather than a failed one.
        assertFalse(page.isLoadError());
        assertEquals(1, page.size());
    }
}
