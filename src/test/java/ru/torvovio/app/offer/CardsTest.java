/*
 * Drives the contractor's tabbed card, the customer's card, the customer's paged orders list and
 * the photo viewer under Robolectric, against the TestServer stub. Most tests start from a Deals
 * fixture holding a customer, a contractor and an order. They add data either through the stub's
 * HTTP API with Deals.call or by editing TestServer.store() directly. Each test then logs in as
 * the viewing side and starts the screen from Deals.caller as the app would. Because lists,
 * dialogs and pages load asynchronously, the helpers card, dialog and list wrap the repeated
 * Ui.waitUntil polls.
 */
package ru.torvovio.app.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import ru.torvovio.app.R;
import ru.torvovio.app.ReviewViewerActivity;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.customer.CustomerCardActivity;
import ru.torvovio.app.feedback.OrdersAndFeedbackActivity;
import ru.torvovio.app.master.MasterCardTabbedActivity;
import ru.torvovio.app.photoviewer.PhotoPopupWindow;
import ru.torvovio.app.photoviewer.PhotoViewActivity;
import ru.torvovio.app.profile.portfolio.PortfolioDetailActivity;
import ru.torvovio.stubserver.Store;

/** The contractor's and the customer's cards, a review read in full, and the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /** The customer's finished review of the contractor (grade 1 = positive), sent as WorkReviewActivity sends it. */
    private static void reviewed(Deals deals, int grade) throws Exception {
        // Sends a PUT to the offer's review endpoint as the customer, as a multipart form. The
        // form carries working step 1, the given grade, the two texts and one three-byte JPEG
        // part. That single image is the one photo the viewer test later expects.
        Deals.call(deals.customer, "PUT", "/api/v2/orders/offer/" + deals.offerId + "/review/",
                new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("working_step", "1")
                        .addFormDataPart("grade_overall", String.valueOf(grade)).addFormDataPart("whats_good", "Аккуратно")
                        .addFormDataPart("details", "Всё сделал в срок")
                        .addFormDataPart("image1", "image1", RequestBody.create(MediaType.get("image/jpeg"), new byte[]{1, 2, 3}))
                        .build());
    }

    /**
     * Logs in the customer, asks the app to open the contractor's card at the given tab, and
     * returns only after the content view becomes visible.
     */
    private static MasterCardTabbedActivity card(Deals deals, int page) throws Exception {
        Ui.tutorialSeen();
        TestServer.login(deals.customer);
        Activity caller = Deals.caller();
        MasterCardTabbedActivity.viewCard(caller, deals.contractor.getLong("id"), page);
        MasterCardTabbedActivity card = Deals.started(caller, MasterCardTabbedActivity.class).get();
        Ui.waitUntil(() -> card.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return card;
    }

    /**
     * Dialogs are added to the fragment manager asynchronously, so this polls until a fragment
     * with the tag exists before casting it.
     */
    private static DialogFragment dialog(MasterCardTabbedActivity card, String tag) throws Exception {
        Ui.waitUntil(() -> card.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) card.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Waits until the adapter count is exactly size and at least that many child views exist, so
     * callers can use getChildAt(0) on a laid-out row.
     */
    private static RecyclerView list(Activity activity, int id, int size) throws Exception {
        RecyclerView list = activity.findViewById(id);
        Ui.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == size && list.getChildCount() >= size);
        return list;
    }

    @Test
    public void contractorCardInfo_showsTheContractor_andTheWorkRegionsPopup() throws Exception {
        Deals deals = Deals.order(true);
        // Sets the contractor's work regions to region 2 with the JSON body {"regions": [2]}; the
        // popup later shows that region's name from the store.
        Deals.call(deals.contractor, "PUT", "/api/v1/catalog/contractors/" + deals.contractor.getLong("id") + "/regions/",
                RequestBody.create(MediaType.get("application/json"), new JSONObject().put("regions", new org.json.JSONArray().put(2)).toString()));
        // Back-dates "created" by 400 days: 400 * 86400000 is about 3.46e10 ms, which needs the
        // long literal to avoid int overflow. The card then reads "На сайте 1 год".
        deals.contractor.put("created", Store.format(new Date(System.currentTimeMillis() - 400 * 86400000L), "yyyy-MM-dd'T'HH:mm:ss"));
        MasterCardTabbedActivity card = card(deals, MasterCardTabbedActivity.CONTRACTOR_PAGE_INFO);
        assertEquals("Пётр Мастеров", ((TextView) card.findViewById(R.id.user_name)).getText().toString().trim());
        assertEquals("Частное лицо, работаю один", ((TextView) card.findViewById(R.id.legal_form_and_team)).getText().toString());
        assertEquals("На сайте 1 год", ((TextView) card.findViewById(R.id.master_in_site)).getText().toString());
        assertEquals("Не в сети", ((TextView) card.findViewById(R.id.master_status)).getText().toString());
        card.findViewById(R.id.user_avatar).performClick();
        // Tapping the avatar must open a PhotoPopupWindow; Robolectric records it as the
        // application's latest popup window.
        assertTrue(org.robolectric.Shadows.shadowOf((android.app.Application) androidx.test.core.app.ApplicationProvider.getApplicationContext()).getLatestPopupWindow() instanceof PhotoPopupWindow);

        card.findViewById(R.id.work_regions).performClick();
        // The regions dialog lists one row per region, and its only row must show the name of
        // region 2 in the store.
        ViewGroup regions = dialog(card, "FTAG_SHOW_WORK_REGIONS").getDialog().findViewById(R.id.part_regions);
        assertEquals(1, regions.getChildCount());
        String region = TestServer.store().regions.get(2L).getString("name");
        assertEquals(region, ((TextView) regions.getChildAt(0).findViewById(R.id.region_name)).getText().toString());
    }

    @Test
    public void contractorCardReviews_areFilteredByGrade() throws Exception {
        Deals deals = Deals.order(true);
        reviewed(deals, 1);
        // Gives the stored review a moderation time; the row's date later reads "декабрь 2026",
        // the month and year of this timestamp.
        TestServer.store().offers.get(deals.offerId).getJSONObject("review").put("moderated_timestamp", "2026-12-17T11:58:00");
        MasterCardTabbedActivity card = card(deals, MasterCardTabbedActivity.CONTRACTOR_PAGE_REVIEWS);
        list(card, R.id.review_recycler_view, 1);

        // The only review has grade 1, so choosing the negative filter leaves the list empty and
        // shows the empty-list text.
        card.findViewById(R.id.master_filter_feedback).performClick();
        ((RadioButton) dialog(card, "FTAG_CHOOSE_REVIEWS_FILTER").getDialog().findViewById(R.id.grade_overall_negative)).performClick();
        Ui.waitUntil(() -> card.findViewById(R.id.empty_revies_list_text).getVisibility() == View.VISIBLE);

        card.findViewById(R.id.master_filter_feedback).performClick();
        ((RadioButton) dialog(card, "FTAG_CHOOSE_REVIEWS_FILTER").getDialog().findViewById(R.id.grade_overall_positive)).performClick();
        View row = list(card, R.id.review_recycler_view, 1).getChildAt(0);
        assertEquals("Положить плитку в ванной", ((TextView) row.findViewById(R.id.master_review_title)).getText().toString());
        assertEquals("декабрь 2026", ((TextView) row.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void contractorCardReviews_aFullPageLoadedOnRetryClearsTheError() throws Exception {
        Deals deals = Deals.order(true);
        reviewed(deals, 1);
        // Under the store lock, copies the offer's review 59 times with new ids, giving 60
        // reviews, more than the card's first page of 50.
        synchronized (TestServer.store()) {
            JSONObject review = TestServer.store().offers.get(deals.offerId).getJSONObject("review");
            for (int i = 0; i < 59; i++) {
                long id = TestServer.store().id();
                TestServer.store().reviews.put(id, new JSONObject(review.toString()).put("id", id));
            }
        }
        MasterCardTabbedActivity card = card(deals, MasterCardTabbedActivity.CONTRACTOR_PAGE_REVIEWS);
        RecyclerView rows = card.findViewById(R.id.review_recycler_view);
        Ui.waitUntil(() -> rows.getAdapter().getItemCount() == 50);
        // The retry controls live in the list's parent view, not in the RecyclerView itself.
        View page = (View) rows.getParent();

        // While offline is set, the stub server fails requests, so the reload caused by changing
        // the filter ends on the retry part. The finally block clears the flag even if the wait
        // fails, so the retry below can succeed.
        TestServer.server().offline = true;
        try {
            card.findViewById(R.id.master_filter_feedback).performClick();
            ((RadioButton) dialog(card, "FTAG_CHOOSE_REVIEWS_FILTER").getDialog().findViewById(R.id.grade_overall_positive)).performClick();
            Ui.waitUntil(() -> page.findViewById(R.id.retry_part).getVisibility() == View.VISIBLE);
        } finally {
            TestServer.server().offline = false;
        }
        // The retry loads a full page of 50 again. The adapter's private showError flag, read by
        // reflection, must then be false.
        page.findViewById(R.id.retry_button).performClick();
        Ui.waitUntil(() -> rows.getAdapter().getItemCount() == 50);
        assertFalse((Boolean) org.robolectric.util.ReflectionHelpers.getField(rows.getAdapter(), "showError"));
    }

    @Test
    public void reviewOnTheCard_opensInTheViewer_withItsPhotos() throws Exception {
        Deals deals = Deals.order(true);
        reviewed(deals, 1);
        MasterCardTabbedActivity card = card(deals, MasterCardTabbedActivity.CONTRACTOR_PAGE_REVIEWS);
        // Tapping the single review row starts ReviewViewerActivity for that review.
        list(card, R.id.review_recycler_view, 1).getChildAt(0).performClick();

        ReviewViewerActivity viewer = Deals.started(card, ReviewViewerActivity.class).get();
        // A grade-1 review gets the positive-review title in the viewer's title bar.
        assertEquals(viewer.getString(R.string.positive_review_title), viewer.getTitle().toString());
        assertEquals("Положить плитку в ванной", viewer.title.getText().toString());
        assertEquals("Аккуратно", ((TextView) viewer.findViewById(R.id.master_card_what_like)).getText().toString());
        // The one image sent by reviewed shows as one grid cell, and tapping it must start
        // PhotoViewActivity.
        list(viewer, R.id.photo_grid_recycler, 1).getChildAt(0).performClick();
        Deals.started(viewer, PhotoViewActivity.class);
    }

    @Test
    public void contractorCardWorks_openAPortfolioItem() throws Exception {
        Deals deals = Deals.order(true);
        // Adds a portfolio item with two images, so the detail's pager has pages 0 and 1 for the
        // switch checked below.
        Deals.call(deals.contractor, "POST", "/api/v1/catalog/contractors/" + deals.contractor.getLong("id") + "/portfolio/",
                new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", "Ванная под ключ")
                        .addFormDataPart("volume", "6 м²").addFormDataPart("average_price", "40000")
                        .addFormDataPart("works", "Плитка, сантехника").addFormDataPart("extra_info", "")
                        .addFormDataPart("image1", "image1", RequestBody.create(MediaType.get("image/jpeg"), new byte[]{1, 2, 3}))
                        .addFormDataPart("image2", "image2", RequestBody.create(MediaType.get("image/jpeg"), new byte[]{4, 5, 6}))
                        .build());
        MasterCardTabbedActivity card = card(deals, MasterCardTabbedActivity.CONTRACTOR_PAGE_WORKS);
        list(card, R.id.portfolio_recycler_view, 1).getChildAt(0).performClick();

        PortfolioDetailActivity detail = Deals.started(card, PortfolioDetailActivity.class).get();
        assertTrue(((TextView) detail.findViewById(R.id.portfolio_title)).getText().toString().contains("Ванная под ключ"));

        // the photo switched in the full-screen viewer is the one the detail shows on return
        detail.viewPager.findViewById(R.id.image_view).performClick();
        PhotoViewActivity viewer = Deals.started(detail, PhotoViewActivity.class).get();
        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals(1, detail.viewPager.getCurrentItem());
    }

    @Test
    public void customerCard_showsTheCustomerAndTheirOrders_andAllTheirReviews() throws Exception {
        Ui.tutorialSeen();
        Deals deals = Deals.order(true);
        reviewed(deals, 1);
        // Sets the order's "bumped" time to two hours ago, with a zone offset in the format, so
        // the row reads "2 часа назад".
        TestServer.store().orders.get(deals.orderId).put("bumped", Store.format(new Date(System.currentTimeMillis() - 2 * 3600000L), "yyyy-MM-dd'T'HH:mm:ssZ"));
        TestServer.login(deals.contractor);
        Activity caller = Deals.caller();
        CustomerCardActivity.viewCard(caller, deals.customer.getLong("id"));
        CustomerCardActivity card = Deals.started(caller, CustomerCardActivity.class).get();
        list(card, R.id.recycler_view, 1);
        // The card shows the customer's first and last name on two lines.
        assertEquals("Анна\nЗаказчица", ((TextView) card.findViewById(R.id.customer_name)).getText().toString());

        // The "all reviews" link opens OrdersAndFeedbackActivity, whose row shows the review's
        // details text.
        card.findViewById(R.id.show_all_reviews).performClick();
        OrdersAndFeedbackActivity all = Deals.started(card, OrdersAndFeedbackActivity.class).get();
        View row = list(all, R.id.feedback_recycler_view, 1).getChildAt(0);
        assertEquals("Всё сделал в срок", ((TextView) row.findViewById(R.id.order_review)).getText().toString());
        assertEquals("2 часа назад", ((TextView) row.findViewById(R.id.time_since_bumped)).getText().toString());
    }

    /** A customer's orders list, with this many orders, opened as the card's "all reviews" link opens it. */
    private static OrdersAndFeedbackActivity customersOrders(int count) throws Exception {
        Ui.tutorialSeen();
        // The fixture already holds one order, so the loop from 1 adds count minus one. With count
        // 13 that is 12 POSTs and 13 orders in total.
        Deals deals = Deals.order(false);
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", "Заказ")
                .addFormDataPart("details", "Подробности").addFormDataPart("budget_category", "2").build();
        for (int i = 1; i < count; i++) {
            Deals.call(deals.customer, "POST", "/api/v1/orders/", form);
        }
        TestServer.login(deals.contractor);
        Activity caller = Deals.caller();
        OrdersAndFeedbackActivity.start(caller, deals.customer.getLong("id"));
        return Deals.started(caller, OrdersAndFeedbackActivity.class).get();
    }

    @Test
    public void customersOrders_aShortLastPageIsAddedToTheEarlierOnes() throws Exception {
        RecyclerView rows = customersOrders(13).findViewById(R.id.feedback_recycler_view);
        // The first page holds 10 orders. Scrolling to index 9 asks for the next page, and the
        // short page of 3 must be appended, giving 13.
        Ui.waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        rows.scrollToPosition(9);
        Ui.waitUntil(() -> rows.getAdapter().getItemCount() != 10);
        assertEquals(13, rows.getAdapter().getItemCount());
    }

    @Test
    public void customersOrders_anEmptyPageAfterAFullOneKeepsTheList() throws Exception {
        OrdersAndFeedbackActivity all = customersOrders(10);
        RecyclerView rows = all.findViewById(R.id.feedback_recycler_view);
        Ui.waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        // Counts the requests so far. With exactly 10 orders, scrolling to the end makes one more
        // request that returns nothing. After that request and the end of refreshing, the empty
        // view must still show CONTENT.
        int requests = TestServer.store().logLines.size();
        rows.scrollToPosition(9);
        Ui.waitUntil(() -> TestServer.store().logLines.size() > requests && !all.refreshLayout.isRefreshing());
        assertEquals(com.santalu.emptyview.EmptyView.CONTENT, all.emptyView.state());
    }

    @Test
    public void customersOrders_pullToRefreshShowsTheFirstPageOnce() throws Exception {
        OrdersAndFeedbackActivity all = customersOrders(13);
        RecyclerView rows = all.findViewById(R.id.feedback_recycler_view);
        Ui.waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        // Calls the SwipeRefreshLayout's private listener by reflection, as a pull gesture would.
        // After the reload, the list must hold the 10 rows of the first page once, not 20.
        all.refreshLayout.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener)
                org.robolectric.util.ReflectionHelpers.getField(all.refreshLayout, "mListener")).onRefresh();
        Ui.waitUntil(() -> !all.refreshLayout.isRefreshing());
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    @Test
    public void customerCard_withOnlyPositiveReviews_showsTheirCount() throws Exception {
        Ui.tutorialSeen();
        Deals deals = Deals.order(true);
        reviewed(deals, 1);
        TestServer.login(deals.contractor);
        Activity caller = Deals.caller();
        CustomerCardActivity.viewCard(caller, deals.customer.getLong("id"));
        CustomerCardActivity card = Deals.started(caller, CustomerCardActivity.class).get();
        list(card, R.id.recycler_view, 1);
        // One grade-1 review makes the positive-review counter visible and reading "1".
        assertEquals(View.VISIBLE, card.positiveReviews.getVisibility());
        assertEquals("1", card.positiveReviews.getText().toString());
    }

    @Test
    public void customerCard_whoseCustomerIsGone_keepsTheScreen() throws Exception {
        Ui.tutorialSeen();
        TestServer.login(TestServer.newUser(2, "Пётр", "petr@cards.test", "+79994000931", "secret1"));
        Activity caller = Deals.caller();
        // No customer with this id exists in the store, so the server answers 404, which the next
        // line waits for in the log.
        CustomerCardActivity.viewCard(caller, 987654321L);
        CustomerCardActivity card = Deals.started(caller, CustomerCardActivity.class).get();
        Ui.waitUntil(() -> TestServer.store().logLines.contains("GET /api/v1/customer/987654321 -> 404"));
        // Waits a further 500 ms after the 404 so any delayed reaction has run, then expects the
        // card still open.
        long end = System.currentTimeMillis() + 500;
        Ui.waitUntil(() -> System.currentTimeMillis() > end);
        assertTrue(!card.isFinishing());
    }

    @Test
    public void photoViewer_showsTheChosenPhotoOfTheList() throws Exception {
        // Three photo URLs on the stub server. Opening the second one (index 1) makes the toolbar
        // read "2 из 3": the position plus one, out of three.
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(TestServer.server().url() + "/a.jpg",
                TestServer.server().url() + "/b.jpg", TestServer.server().url() + "/c.jpg"));
        Activity caller = Deals.caller();
        PhotoViewActivity.start(caller, photos.get(1), photos);
        PhotoViewActivity viewer = Deals.started(caller, PhotoViewActivity.class).get();
        assertEquals("2 из 3", ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
