/*
 * Covers DealActivity from the customer's side and SendOfferActivity from the contractor's side,
 * under Robolectric against the TestServer stub. Each test logs in one side and starts the screen
 * from Deals.caller as the app would. It then fills views directly and clicks buttons. The checks
 * cover the offer record in the stub's store, dialog fragments found by tag, and the next activity
 * started. openForm waits for the form's scroll view to appear before any field is touched.
 */
package ru.torvovio.app.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.deal.DealActivity;
import ru.torvovio.app.offer.send.SendOfferActivity;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.recommendations.SimilarOrdersInfoActivity;

/** Making a deal on an offer (customer) and sending an offer (contractor). */
@RunWith(RobolectricTestRunner.class)
public class DealAndSendOfferTest {

    /** The send-offer form for the order, as the order's screen starts it, once the form is shown. */
    private static org.robolectric.android.controller.ActivityController<SendOfferActivity> openForm(long orderId) throws Exception {
        Activity caller = Deals.caller();
        SendOfferActivity.start(orderId, "Анна Заказчица", caller);
        org.robolectric.android.controller.ActivityController<SendOfferActivity> form = Deals.started(caller, SendOfferActivity.class);
        // The scroll view becomes visible only once the form is ready, so fields set before this
        // point could be missed.
        Ui.waitUntil(() -> form.get().findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        return form;
    }

    @Test
    public void deal_needsAMeetingDate_thenSendsItWithTheComment() throws Exception {
        Ui.tutorialSeen();
        Deals deals = Deals.order(true);
        TestServer.login(deals.customer);
        Activity caller = Deals.caller();
        DealActivity.start(caller, deals.offerId);
        DealActivity activity = Deals.started(caller, DealActivity.class).get();

        ((EditText) activity.findViewById(R.id.deal_comment)).setText("Придёт в субботу");
        // With only a comment and no meeting date, saving is refused: the activity stays open and
        // the server's meeting_date is still empty.
        activity.findViewById(R.id.save_btn).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("", deals.serverOffer().getString("meeting_date"));

        activity.findViewById(R.id.choose_meetingDate).performClick();
        Ui.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("FTAG_MEETING_DATE_CHOOSER") != null);
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FTAG_MEETING_DATE_CHOOSER");
        // Confirming the chooser without picking anything sets today's date, which is why the
        // server later holds LocalDate.now().
        chooser.getDialog().findViewById(R.id.dates_chooser_ok_btn).performClick();
        activity.findViewById(R.id.save_btn).performClick();
        // A successful save finishes the activity; waiting for that also means the server update
        // has been sent.
        Ui.waitUntil(activity::isFinishing);
        assertEquals("Придёт в субботу", deals.serverOffer().getString("meeting_comment"));
        assertEquals(org.threeten.bp.LocalDate.now().toString(), deals.serverOffer().getString("meeting_date"));
    }

    @Test
    public void sendOffer_refusesAMissingPrice_thenSendsTheFormAndShowsTheDailyLimitDialog() throws Exception {
        Ui.tutorialSeen();
        Deals deals = Deals.order(false);
        TestServer.login(deals.contractor);
        synchronized (TestServer.store()) {
            // Puts the contractor's daily count one below MAX_DAILY_OFFERS_NUMBER under the store
            // lock. This offer then reaches the limit, and the sent dialog appears instead of the
            // form closing as it does in the below-limit test.
            deals.contractor.put("daily_offers", SendOfferActivity.MAX_DAILY_OFFERS_NUMBER - 1);
        }
        SendOfferActivity activity = openForm(deals.orderId).get();

        ((EditText) activity.findViewById(R.id.max_price)).setText("9000");
        ((EditText) activity.findViewById(R.id.min_days)).setText("2");
        ((EditText) activity.findViewById(R.id.max_days)).setText("4");
        ((CheckBox) activity.findViewById(R.id.offer_time_limited_checkbox)).setChecked(true);
        ((EditText) activity.findViewById(R.id.offer_expiration_days)).setText("3");
        // The minimum price is still empty, so sending is refused: the price validator shows and
        // the store gets no offer for this order.
        activity.findViewById(R.id.send_offer_btn).performClick();
        Ui.waitUntil(() -> true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.price_validator_view).getVisibility());
        assertTrue(TestServer.store().offers.values().stream().noneMatch(o -> o.optLong("order") == deals.orderId));

        activity.findViewById(R.id.coming_dates_btn).performClick();
        Ui.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("FTAG_DATES_CHOOSER_FRAG") != null);
        android.app.Dialog dates = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FTAG_DATES_CHOOSER_FRAG")).getDialog();
        ViewGroup calendar = dates.findViewById(R.id.calendarView);
        // The calendar's second child is the weekday header, running from Monday ("пн") to Sunday
        // ("вс"). The first child is the month header, whose third child moves to the next month.
        ViewGroup weekdays = (ViewGroup) calendar.getChildAt(1);
        assertEquals("пн", ((TextView) weekdays.getChildAt(0)).getText().toString());
        assertEquals("вс", ((TextView) weekdays.getChildAt(6)).getText().toString());
        ((ViewGroup) calendar.getChildAt(0)).getChildAt(2).performClick(); // on to next month: its 9th, 10th and 11th too
        // Week rows start at child 2; every cell reading 9, 10 or 11 is clicked.
        for (int week = 2; week < calendar.getChildCount(); week++) {
            for (int d = 0; d < 7; d++) {
                TextView day = (TextView) ((ViewGroup) calendar.getChildAt(week)).getChildAt(d);
                if (day.getText().toString().matches("9|10|11")) {
                    day.performClick();
                }
            }
        }
        dates.findViewById(R.id.dates_chooser_ok_btn).performClick();
        // The chosen dates are summarised after a line break as "9, 10 и 11 ", with commas between
        // them and "и" before the last.
        assertTrue(((TextView) activity.findViewById(R.id.selected_dates_layout)).getText().toString().contains("\n9, 10 и 11 "));
        ((EditText) activity.findViewById(R.id.min_price)).setText("6000");
        activity.findViewById(R.id.send_offer_btn).performClick();
        Ui.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("FTAG_OFFER_SENT_DIALOG") != null);
        JSONObject sent = TestServer.store().offers.values().stream().filter(o -> o.optLong("order") == deals.orderId).findFirst().get();
        assertEquals(6000, sent.getLong("min_price"));
        assertEquals(9000, sent.getLong("max_price"));
        assertEquals(4, sent.getJSONArray("coming_dates").length());
        // The time-limit checkbox with 3 days makes the stored offer carry a valid_until value.
        assertTrue(sent.has("valid_until"));

        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FTAG_OFFER_SENT_DIALOG")).getDialog()
                .findViewById(R.id.back_to_orders_button).performClick();
        // The dialog's back-to-orders button starts OrdersActivity.
        assertEquals(OrdersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendOffer_datesChooserOpensWithTheDatesChosenBefore() throws Exception {
        Ui.tutorialSeen();
        Deals deals = Deals.order(false);
        TestServer.login(deals.contractor);
        SendOfferActivity activity = openForm(deals.orderId).get();

        androidx.fragment.app.FragmentManager fragments = activity.getSupportFragmentManager();
        activity.findViewById(R.id.coming_dates_btn).performClick();
        Ui.waitUntil(() -> fragments.findFragmentByTag("FTAG_DATES_CHOOSER_FRAG") != null);
        android.app.Dialog dates = ((DialogFragment) fragments.findFragmentByTag("FTAG_DATES_CHOOSER_FRAG")).getDialog();
        ViewGroup calendar = dates.findViewById(R.id.calendarView);
        ((ViewGroup) calendar.getChildAt(0)).getChildAt(2).performClick(); // next month: its 9th
        for (int week = 2; week < calendar.getChildCount(); week++) {
            for (int d = 0; d < 7; d++) {
                TextView day = (TextView) ((ViewGroup) calendar.getChildAt(week)).getChildAt(d);
                if (day.getText().toString().equals("9")) day.performClick();
            }
        }
        dates.findViewById(R.id.dates_chooser_ok_btn).performClick();
        String chosen = ((TextView) activity.findViewById(R.id.selected_dates_layout)).getText().toString();

        // Waits until the first chooser has been removed, so the lookup after reopening finds the
        // new dialog and not the dismissed one.
        Ui.waitUntil(() -> fragments.findFragmentByTag("FTAG_DATES_CHOOSER_FRAG") == null);
        activity.findViewById(R.id.coming_dates_btn).performClick();
        Ui.waitUntil(() -> fragments.findFragmentByTag("FTAG_DATES_CHOOSER_FRAG") != null);
        ((DialogFragment) fragments.findFragmentByTag("FTAG_DATES_CHOOSER_FRAG")).getDialog()
                .findViewById(R.id.dates_chooser_ok_btn).performClick();
        // Confirming the reopened chooser without changes keeps the same summary, so the chooser
        // opened with the earlier choice already selected.
        assertEquals(chosen, ((TextView) activity.findViewById(R.id.selected_dates_layout)).getText().toString());
    }

    @Test
    public void sendOffer_belowTheDailyLimit_goesOnToSimilarOrders() throws Exception {
        Ui.tutorialSeen();
        Deals deals = Deals.order(false);
        TestServer.login(deals.contractor);
        org.robolectric.android.controller.ActivityController<SendOfferActivity> form = openForm(deals.orderId);
        SendOfferActivity activity = form.get();

        ((EditText) activity.findViewById(R.id.min_price)).setText("3000");
        ((EditText) activity.findViewById(R.id.max_price)).setText("4000");
        // No daily count was set here, so this offer stays below the limit: the form finishes and
        // SimilarOrdersInfoActivity starts next.
        activity.findViewById(R.id.send_offer_btn).performClick();
        Ui.waitUntil(activity::isFinishing);
        assertEquals(SimilarOrdersInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the sent offer leaves no draft behind: the next form for this order would be prefilled from one
        form.pause();
        // Waits a full second after pausing, so a draft write started by pausing would have
        // finished before the check.
        long until = System.currentTimeMillis() + 1000;
        Ui.waitUntil(() -> System.currentTimeMillis() > until);
        // The repository read blocks, so it runs on the io scheduler; assertNull expects no stored
        // item for this order id.
        assertNull(activity.filledOfferRepository.getFilledOfferItem(deals.orderId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet());
    }
}
