/*
 * Drives OfferActivity as the customer against the test server, which Deals seeds with an order
 * and one offer. Each test opens the offer through OfferActivity.viewOffer from a bare caller and
 * waits for the content to load. It then clicks buttons and dialog controls, and checks both the
 * screen and what the server now stores for the offer, its contacts or its leads. The offer
 * screen's dialogs live in the offer fragment's child fragment manager, which offer and dialog
 * look them up through. To reach a given stage, some tests first change server state with
 * Deals.call or by editing the store, either before opening the screen or while it is open.
 */
package ru.torvovio.app.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.deal.DealActivity;
import ru.torvovio.app.noreg.NewUserPhoneConfirmFragment;
import ru.torvovio.app.review.CommunicationReviewActivity;
import ru.torvovio.app.review.WorkStepActivity;
import ru.torvovio.app.superleads.LeadCallActivity;

/** Offer details as the customer opens them (OfferActivity with the intent OrderFragment builds). */
@RunWith(RobolectricTestRunner.class)
public class OfferJobsTest {

    /**
     * Order matters here. The tutorial is marked seen and the customer is logged in before the
     * screen starts. The intent that the caller sends is then built into the real activity.
     */
    private OfferActivity open(Deals deals) throws Exception {
        Ui.tutorialSeen();
        TestServer.login(deals.customer);
        Activity caller = Deals.caller();
        OfferActivity.viewOffer(caller, deals.orderId, deals.offerId);
        OfferActivity activity = Deals.started(caller, OfferActivity.class).get();
        // The content view turns visible once the offer has loaded, and tests read views only
        // after that.
        Ui.waitUntil(() -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static Fragment offer(OfferActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(OfferActivity.FTAG_OFFER_FRAG);
    }

    private static DialogFragment dialog(OfferActivity activity, String tag) throws Exception {
        // A dialog is added to the offer fragment's child manager some time after the click, not
        // at once, so this waits for its tag before casting.
        Ui.waitUntil(() -> offer(activity).getChildFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) offer(activity).getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void openContact_confirmed_isShownAndSaved() throws Exception {
        Deals deals = Deals.order(true);
        OfferActivity activity = open(deals);
        assertEquals("Пётр Мастеров", ((TextView) activity.findViewById(R.id.user_name)).getText().toString().trim());
        // Merely opening the offer makes the server record a viewed flag in customer_flags.
        assertTrue(deals.serverOffer().getJSONArray("customer_flags").toString().contains("viewed"));

        activity.findViewById(R.id.open_phone_btn).performClick();
        // Confirming the open-contact dialog makes the server mark the contact as shown and brings
        // up the contact-opened dialog.
        dialog(activity, OfferFragment.FTAG_OPEN_CONTACT).getDialog().findViewById(R.id.save_btn).performClick();
        DialogFragment opened = dialog(activity, OfferFragment.FTAG_CONTACT_OPENED);
        assertTrue(deals.serverOffer().getBoolean("contact_shown"));
        // Once the contact is shown, the phone button hides and the hint switches to asking the
        // customer to fix the deal and the meeting date.
        Ui.waitUntil(() -> activity.findViewById(R.id.open_phone_btn).getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.review_msg_fix_your_deal_and_meeting_date),
                ((TextView) activity.findViewById(R.id.send_work_review_hint)).getText().toString());

        opened.getDialog().findViewById(R.id.save_btn).performClick();
        // The contact-opened dialog's button just dismisses it, which removes its tag from the
        // child manager.
        Ui.waitUntil(() -> offer(activity).getChildFragmentManager().findFragmentByTag(OfferFragment.FTAG_CONTACT_OPENED) == null);
    }

    @Test
    public void declineWithAReason_setsTheFlags_andRestoreClearsThem() throws Exception {
        Deals deals = Deals.order(true);
        OfferActivity activity = open(deals);

        activity.findViewById(R.id.no_thanks_btn).performClick();
        DialogFragment reasons = dialog(activity, OfferFragment.FTAG_NO_THANKS_DIALOG);
        ((RadioButton) reasons.getDialog().findViewById(R.id.no_thanks_too_expensive)).setChecked(true);
        // With the too-expensive reason chosen, confirming declines the offer, and the server then
        // holds both the deleted flag and the expensive reason.
        reasons.getDialog().findViewById(R.id.no_thanks_ok_btn).performClick();
        Ui.waitUntil(() -> activity.findViewById(R.id.restore_offer_btn).getVisibility() == View.VISIBLE);
        String flags = deals.serverOffer().getJSONArray("customer_flags").toString();
        assertTrue(flags, flags.contains("deleted") && flags.contains("expensive"));
        // A declined offer swaps the decline button for the restore button.
        assertEquals(View.GONE, activity.findViewById(R.id.no_thanks_btn).getVisibility());

        activity.findViewById(R.id.restore_offer_btn).performClick();
        Ui.waitUntil(() -> activity.findViewById(R.id.no_thanks_btn).getVisibility() == View.VISIBLE);
        // Restoring removes the reason flag again; only expensive is checked here.
        assertTrue(!deals.serverOffer().getJSONArray("customer_flags").toString().contains("expensive"));
    }

    @Test
    public void openContactWithoutAConfirmedPhone_asksForOne_andSendsItACode() throws Exception {
        Deals deals = Deals.order(true);
        // Clears the confirmation on the customer's phone in the store, under its lock, before the
        // screen loads. Opening the contact must then ask for a phone first.
        synchronized (TestServer.store()) {
            TestServer.store().contact(deals.customer, "phone").put("is_confirmed", false);
        }
        OfferActivity activity = open(deals);

        activity.findViewById(R.id.open_phone_btn).performClick();
        // The phone input dialog is found by its literal tag.
        DialogFragment input = dialog(activity, "FTAG_ADD_CONTACT_PHONE_INPUT_DIALOG");
        ((EditText) input.getDialog().findViewById(R.id.phone_input)).setText("9995123456");
        input.getDialog().findViewById(R.id.message_dialog_ok).performClick();
        // The phone-confirm fragment appearing in the child manager shows that the typed number
        // was accepted.
        Ui.waitUntil(() -> offer(activity).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NewUserPhoneConfirmFragment));
        // The server keys the code by the phone with +7 in front of the ten digits typed, so
        // 9995123456 gives phone:+79995123456.
        assertNotNull(TestServer.code("phone:+79995123456"));
    }

    @Test
    public void contractorsCallLead_letsTheCustomerCallHimBack() throws Exception {
        Deals deals = Deals.order(true);
        // The customer turns on fast calls for the order, and then the contractor creates a call
        // lead on it. The call button must pass that lead's id on.
        Deals.call(deals.customer, "PUT", "/api/v1/orders/" + deals.orderId + "/make_fast_call/activate", RequestBody.create(null, new byte[0]));
        long leadId = Deals.call(deals.contractor, "POST", "/api/v1/orders/" + deals.orderId + "/make_fast_call/",
                RequestBody.create(MediaType.get("application/json"), "{}")).getLong("id");
        OfferActivity activity = open(deals);

        View call = activity.findViewById(R.id.call_over_voximplant_btn);
        // The call button is visible because of that lead.
        assertEquals(View.VISIBLE, call.getVisibility());
        call.performClick();
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeadCallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(leadId, started.getLongExtra("KEY_LEAD_ID", 0));

        // the call screen places the call as it opens (as «Позвонить» does), with the customer's phone
        LeadCallActivity screen = Robolectric.buildActivity(LeadCallActivity.class, started).setup().get();
        // Counting exact log lines checks that opening the call screen sent the incoming-lead PUT
        // for this lead once and that it returned 200.
        Ui.waitUntil(() -> logged("PUT /api/v4/leads/incoming/" + leadId + " -> 200") == 1);
        assertEquals(TestServer.store().contact(deals.customer, "phone").toString(),
                TestServer.store().leads.get(leadId).get("customer_phone").toString());
        // the telephony reports the finished conversation; the next poll sees it, and the offer screen reloads what
        // the server now holds
        deals.contractor.put("full_name", "Пётр Звонков");
        TestServer.store().leads.get(leadId).put("last_voice_call_status", new JSONObject().put("id", 100).put("name", "completed"));
        // Moving the main looper ten simulated seconds forward lets the call screen's poll run and
        // see the completed status.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Ui.waitUntil(() -> screen.successText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.errorText.getVisibility());
        assertEquals(activity.getString(R.string.thank_you_for_call), screen.successText.getText().toString());
        Ui.waitUntil(() -> ((TextView) activity.findViewById(R.id.user_name)).getText().toString().trim().equals("Пётр Звонков"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content).getVisibility());
    }

    /**
     * Counts exact matches among the server's logged request lines, under the store's lock.
     */
    private static int logged(String line) {
        synchronized (TestServer.store()) {
            return (int) TestServer.store().logLines.stream().filter(line::equals).count();
        }
    }

    @Test
    public void dealButton_asksWhetherTheMasterCame_yesOpensTheDeal_noShowsHisPhone() throws Exception {
        Deals deals = Deals.order(true);
        OfferActivity activity = open(deals);

        activity.findViewById(R.id.deal_btn).performClick();
        dialog(activity, OfferFragment.FTAG_IS_MASTER_CONFIRMED_COMING_DIALOG).getDialog()
                .findViewById(R.id.coming_confirmed_yes).performClick();
        // Answering yes to whether the master came starts DealActivity.
        assertEquals(DealActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.deal_btn).performClick();
        Ui.waitUntil(() -> true);
        dialog(activity, OfferFragment.FTAG_IS_MASTER_CONFIRMED_COMING_DIALOG).getDialog()
                .findViewById(R.id.coming_confirmed_no).performClick();
        DialogFragment phone = dialog(activity, OfferFragment.FTAG_FIRST_DEAL_WITH_MASTER_DIALOG);
        // The contractor's second contact is taken as his phone. The dialog's text is compared
        // with everything but + and digits removed, so spaces or dashes in the shown number do not
        // matter.
        String contractorPhone = deals.contractor.getJSONArray("contacts").getJSONObject(1).getString("value");
        assertEquals(contractorPhone, ((TextView) phone.getDialog().findViewById(R.id.phone_view)).getText().toString().replaceAll("[^+0-9]", ""));
    }

    @Test
    public void afterTheDeal_theReviewStartsWithTheCommunicationStep() throws Exception {
        Deals deals = Deals.order(true);
        // Setting a meeting date moves the offer into the review stage, so the send-review button
        // shows.
        Deals.call(deals.customer, "PUT", "/api/v2/orders/offer/" + deals.offerId + "/meeting/",
                RequestBody.create(MediaType.get("application/json"), new JSONObject().put("meeting_date", "2030-01-15").toString()));
        OfferActivity activity = open(deals);

        View review = activity.findViewById(R.id.send_review);
        assertEquals(View.VISIBLE, review.getVisibility());
        review.performClick();
        // Sending a review first opens the communication step; started fails if any other screen
        // was launched.
        CommunicationReviewActivity communication = Deals.started(activity, CommunicationReviewActivity.class).get();
        ((RatingBar) communication.findViewById(R.id.mark_politeness)).setRating(5);
        ((RatingBar) communication.findViewById(R.id.mark_connection_availability)).setRating(4);
        ((RadioButton) communication.findViewById(R.id.meeting_successful)).setChecked(true);
        communication.findViewById(R.id.next_btn).performClick();
        // the sent review reloads the offer screen at the next step, whose hint shows
        Ui.waitUntil(() -> activity.findViewById(R.id.send_work_review_hint).getVisibility() == View.VISIBLE);
    }

    @Test
    public void workInProgress_showsTheFinishDay_andTheReviewGoesOnAtTheWorkStage() throws Exception {
        Deals deals = Deals.order(true);
        Deals.call(deals.customer, "PUT", "/api/v2/orders/offer/" + deals.offerId + "/meeting/",
                RequestBody.create(MediaType.get("application/json"), new JSONObject().put("meeting_date", "2030-01-15").toString()));
        // Posts the communication and meeting review with working_step 0 and days_left 5, which
        // puts the work in progress.
        Deals.call(deals.customer, "PUT", "/api/v2/orders/offer/" + deals.offerId + "/review/",
                new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                        .addFormDataPart("grade_politeness", "5").addFormDataPart("grade_availability", "5")
                        .addFormDataPart("discussion_options", "1").addFormDataPart("grade_punctuality", "4")
                        .addFormDataPart("grade_conformity", "4").addFormDataPart("meeting_options", "1")
                        .addFormDataPart("working_step", "0").addFormDataPart("days_left", "5").build());
        OfferActivity activity = open(deals);

        // The expected date is now plus 5 days of 86,400,000 ms each, that is 432,000,000 ms,
        // formatted with the same pattern the hint uses.
        String finish = new ru.torvovio.app.utils.date.LocalizedDateFormatter(activity, "d MMMM yyyy")
                .format(new java.util.Date(System.currentTimeMillis() + 5 * 86400000L));
        assertEquals(activity.getString(R.string.review_msg_work_in_progress_wait_till, finish),
                ((TextView) activity.findViewById(R.id.send_work_review_hint)).getText().toString());
        activity.findViewById(R.id.send_review).performClick();
        // While work is in progress, sending a review opens the work step screen.
        assertEquals(WorkStepActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the expected finish day has come (step 10): the work step also offers to postpone the work
        deals.serverOffer().getJSONObject("review").put("work_finish_date", "2020-01-01");
        // A fresh screen is opened so that it loads the changed review.
        OfferActivity due = open(deals);
        due.findViewById(R.id.send_review).performClick();
        WorkStepActivity step = Deals.started(due, WorkStepActivity.class).get();
        assertEquals(View.VISIBLE, step.findViewById(R.id.work_step_work_postponed).getVisibility());
    }
}
