/*
 * Drives the order screen under Robolectric against the test server, as the order's customer and
 * as a contractor. It checks what the screen shows, which screens it starts, and what it changes
 * in the stored data. Each test seeds data through OrdersData and API calls before logging in.
 * open then starts the activity from the application context and waits for its content. Order
 * dialogs are found by tag in the order fragment's child fragment manager, but the phone dialogs
 * are in the activity's own manager. Several tests read order, offer or lead JSON after the screen
 * acts, because the server updates these objects.
 */
package ru.torvovio.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.bus.OfferRestoredEvent;
import ru.torvovio.app.offer.OfferActivity;
import ru.torvovio.app.offer.send.SendOfferActivity;
import ru.torvovio.app.offers.DeletedOffersActivity;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.superleads.LeadCallActivity;
import ru.torvovio.stubserver.Store;

/** The order screen (OrderActivity + OrderFragment) for its customer and for a contractor. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreenTest {

    private static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * start is given the application context, so the intent is recorded on the application's
     * shadow and taken from there. The wait checks for a null content view before its visibility,
     * since the view may not exist yet.
     */
    static OrderActivity open(JSONObject order) throws Exception {
        OrderActivity.start(order.getLong("id"), app());
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        Ui.waitUntil(() -> activity.findViewById(R.id.content) != null && activity.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Gathers the text under the content view into one string, which the tests search with
     * contains.
     */
    static String shown(OrderActivity activity) {
        return OrdersData.texts(activity.findViewById(R.id.content));
    }

    /**
     * The order screen's content sits in the fragment placed in order_fragment_place. Its child
     * manager holds the order dialogs that dialog() looks up.
     */
    static Fragment fragment(OrderActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.order_fragment_place);
    }

    /**
     * The fragment is looked up again on each poll and again for the return. The generic return
     * lets callers assign the result to DialogFragment without a cast.
     */
    static <T extends Fragment> T dialog(OrderActivity activity, String tag) throws Exception {
        Ui.waitUntil(() -> fragment(activity).getChildFragmentManager().findFragmentByTag(tag) != null);
        return (T) fragment(activity).getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * A screen may be started from the activity or from the application context, so both shadows
     * are watched. The activity's intent is taken first, and the application's only when the
     * activity started none.
     */
    static Intent started(android.app.Activity activity) throws Exception {
        Ui.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null || shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void customerSeesDetailsMapAndOffers_andOpensTheOffersTheyDeleted() throws Exception {
        JSONObject customer = OrdersData.user(1, "Кира Заказова");
        JSONObject order = OrdersData.order(customer, "Ремонт кухни", 2, 2);
        // The creation time is set back by three days (3 × 86400000 ms), which the screen must
        // show as "Создан 3 дня назад".
        order.put("created", Store.format(new Date(System.currentTimeMillis() - 3 * 86400000L), "yyyy-MM-dd'T'HH:mm:ssZ"));
        OrdersData.offer(order, OrdersData.user(2, "Лев Мастеров"));
        JSONObject rejected = OrdersData.offer(order, OrdersData.user(2, "Марк Отклонённый"));
        // The second offer is flagged deleted through the customer's API call. It must be missing
        // from the order screen and appear only in the deleted offers list.
        OrdersData.call("PUT", "/api/v1/orders/" + order.getLong("id") + "/offers/" + rejected.getLong("id") + "/set_flags", customer,
                new JSONObject().put("flags", new JSONArray().put("deleted")));
        OrdersData.login(customer);

        OrderActivity activity = open(order);
        Ui.waitUntil(() -> shown(activity).contains("Лев Мастеров"));
        assertTrue(shown(activity).contains("Подробности: Ремонт кухни"));
        assertTrue(shown(activity).contains("Создан 3 дня назад"));
        assertFalse(shown(activity).contains("Марк Отклонённый"));

        activity.findViewById(R.id.order_static_map).performClick();
        // Only the started intent's class name is checked for "Map"; the map screen itself is not
        // built.
        assertTrue(started(activity).getComponent().getClassName().contains("Map"));

        activity.findViewById(R.id.amount_deleted).performClick();
        Intent deleted = started(activity);
        assertEquals(DeletedOffersActivity.class.getName(), deleted.getComponent().getClassName());
        DeletedOffersActivity deletedOffers = Robolectric.buildActivity(DeletedOffersActivity.class, deleted).setup().get();
        RecyclerView list = deletedOffers.findViewById(R.id.recycler_view);
        Ui.waitUntil(() -> OrdersData.texts(list).contains("Марк Отклонённый"));
        assertFalse(OrdersData.texts(list).contains("Лев Мастеров"));

        // the customer opens it and restores it there (OfferFragment unsets the flag and posts the event)
        list.getChildAt(0).performClick();
        assertEquals(OfferActivity.class.getName(), started(deletedOffers).getComponent().getClassName());
        // The offer screen is only checked to start and is not built, so the test does by hand
        // what the comment above describes. The deleted list must then drop the offer in reaction
        // to the event alone.
        OrdersData.call("PUT", "/api/v1/orders/" + order.getLong("id") + "/offers/" + rejected.getLong("id") + "/unset_flags", customer,
                new JSONObject().put("flags", new JSONArray().put("deleted")));
        ru.torvovio.app.TorvovioApplication.getApp().getEventBus().post(new OfferRestoredEvent(order.getLong("id"), rejected.getLong("id")));
        Ui.waitUntil(() -> !OrdersData.texts(list).contains("Марк Отклонённый"));
    }

    @Test
    public void customerClosesTheOrder_thenRepublishesIt() throws Exception {
        JSONObject customer = OrdersData.user(1, "Нина Заказова");
        JSONObject order = OrdersData.order(customer, "Вывоз мусора", 1, 2);
        OrdersData.login(customer);
        OrderActivity activity = open(order);
        assertTrue(shown(activity).contains("Добавить ещё заказ"));

        // Closing goes through a confirm dialog and then a success dialog. is_active is read only
        // after the success dialog appears, on the same order object the server changed.
        activity.findViewById(R.id.deactivate_order_btn).performClick();
        DialogFragment confirm = dialog(activity, "FTAG_ORDER_DEACTIVATION_CONFIRM_DIALOG");
        confirm.getView().findViewById(R.id.yes_deactivate_order).performClick();
        dialog(activity, "FTAG_ORDER_DEACTIVATION_SUCCESS_DIALOG");
        assertFalse(order.getBoolean("is_active"));

        // A new screen is opened for the closed order. Its close button must be gone, and its
        // republish button must make the order active again.
        OrderActivity closed = open(order);
        assertEquals(View.GONE, closed.findViewById(R.id.deactivate_order_btn).getVisibility());
        closed.findViewById(R.id.receive_more_offers_btn).performClick();
        dialog(closed, "FTAG_REPUBLISH_SUCCESS");
        assertTrue(order.getBoolean("is_active"));

        // at its limit of 20 offers the order offers its customer to republish it for more, and no more after that
        for (int i = 0; i < 20; i++) {
            // The twenty offers come from newly created contractors on the server's order object.
            // The screen opened next loads the order with all of them.
            OrdersData.offer(order, OrdersData.user(2, "Мастер " + i));
        }
        OrderActivity full = open(order);
        assertEquals(View.VISIBLE, full.findViewById(R.id.receive_more_offers_part).getVisibility());
        full.findViewById(R.id.receive_more_offers_btn).performClick();
        dialog(full, "FTAG_REPUBLISH_SUCCESS");
        // After one republish at the limit, a newly opened screen hides the republish part, so the
        // offer to republish shows only once.
        assertEquals(View.GONE, open(order).findViewById(R.id.receive_more_offers_part).getVisibility());
    }

    @Test
    public void customerSwitchesFastCallsOffAndOn() throws Exception {
        JSONObject customer = OrdersData.user(1, "Ольга Заказова");
        JSONObject order = OrdersData.order(customer, "Установка двери", 1, 2);
        OrdersData.login(customer);
        OrderActivity activity = open(order);
        View fastCalls = activity.findViewById(R.id.allow_fast_call_switch);
        // Fast calls start allowed. The switch turns the stored flag off, and clicking
        // allow_fast_call_view turns it back on, so both controls must toggle the same flag.
        assertTrue(((android.widget.CompoundButton) fastCalls).isChecked());

        fastCalls.performClick();
        Ui.waitUntil(() -> !order.getBoolean("allow_fast_call"));
        activity.findViewById(R.id.allow_fast_call_view).performClick();
        Ui.waitUntil(() -> order.getBoolean("allow_fast_call"));
    }

    @Test
    public void contractorWithoutAnOfferOpensTheOfferForm() throws Exception {
        JSONObject order = OrdersData.order(OrdersData.user(1, "Павел Заказов"), "Покраска забора", 1, 2);
        OrdersData.login(OrdersData.user(2, "Роман Мастеров"));
        OrderActivity activity = open(order);

        // A contractor with no offer on the order gets the send button. Only the intent for the
        // offer form is checked, not the form itself.
        activity.findViewById(R.id.send_offer_btn).performClick();
        Intent form = started(activity);
        assertEquals(SendOfferActivity.class.getName(), form.getComponent().getClassName());
    }

    @Test
    public void blockedContractorSeesWhySendingIsBlocked() throws Exception {
        JSONObject order = OrdersData.order(OrdersData.user(1, "Олег Заказов"), "Ремонт крыши", 1, 2);
        JSONObject master = OrdersData.user(2, "Филипп Мастеров");
        // Adding order_operation to the user's blocks before login is all that sets this case
        // apart from the previous test, and it makes the screen show the blocked-sending message.
        master.getJSONArray("blocks").put("order_operation");
        OrdersData.login(master);
        OrderActivity activity = open(order);

        android.widget.TextView reason = activity.findViewById(R.id.offer_cannot_be_sent_error);
        assertEquals("Отправка предложений заблокирована", reason.getText().toString());
        assertEquals(View.VISIBLE, reason.getVisibility());
    }

    @Test
    public void contractorFreezesUnfreezesAndDeletesTheirOffer() throws Exception {
        JSONObject order = OrdersData.order(OrdersData.user(1, "Светлана Заказова"), "Монтаж потолка", 1, 2);
        JSONObject master = OrdersData.user(2, "Тимур Мастеров");
        JSONObject offer = OrdersData.offer(order, master);
        OrdersData.login(master);
        OrderActivity activity = open(order);

        // The contractor's own offer brings up the freeze button. One dialog under
        // FTAG_FREEZE_DIALOG serves both freezing and deletion, and its checkbox decides which.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.freeze_offer_btn).getVisibility());
        activity.findViewById(R.id.freeze_offer_btn).performClick();
        DialogFragment freeze = dialog(activity, "FTAG_FREEZE_DIALOG");
        assertTrue(OrdersData.texts(freeze.getView()).startsWith("Заморозить предложение? | Заказчик не увидит предложение"));
        freeze.getView().findViewById(R.id.freeze_offer_btn).performClick();
        // Each wait needs both the stored flag and the swapped button, so the screen must refresh
        // after the server change before the next click.
        Ui.waitUntil(() -> offer.optBoolean("is_frozen_by_contractor")
                && activity.findViewById(R.id.unfreeze_offer_btn).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.unfreeze_offer_btn).performClick();
        Ui.waitUntil(() -> !offer.optBoolean("is_frozen_by_contractor")
                && activity.findViewById(R.id.freeze_offer_btn).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.freeze_offer_btn).performClick();
        DialogFragment delete = dialog(activity, "FTAG_FREEZE_DIALOG");
        ((CheckBox) delete.getView().findViewById(R.id.delete_offer_completely_checkbox)).setChecked(true);
        // With the delete-completely box ticked, the same dialog button deletes the offer instead
        // of freezing it, so the stored offer must gain is_deleted.
        delete.getView().findViewById(R.id.freeze_offer_btn).performClick();
        Ui.waitUntil(() -> offer.optBoolean("is_deleted"));
    }

    @Test
    public void contractorRequestsARefundOfThePaidLead() throws Exception {
        JSONObject order = OrdersData.order(OrdersData.user(1, "Ульяна Заказова"), "Ремонт балкона", 2, 2);
        JSONObject master = OrdersData.user(2, "Фёдор Мастеров");
        OrdersData.offer(order, master);
        // A fast call made through the API creates the lead whose id is used below. Marking it
        // requested comes before opening the screen, and that screen must then offer the refund
        // button.
        JSONObject lead = OrdersData.call("POST", "/api/v1/orders/" + order.getLong("id") + "/make_fast_call/", master, new JSONObject());
        OrdersData.call("POST", "/api/v4/leads/requested/" + lead.getLong("id"), master, new JSONObject());
        OrdersData.login(master);
        OrderActivity activity = open(order);

        activity.findViewById(R.id.refund_btn).performClick();
        DialogFragment confirm = dialog(activity, "FTAG_REFUND_CONFIRM");
        ((CheckBox) confirm.getView().findViewById(R.id.confirm_check_box)).setChecked(true);
        // The confirm checkbox is ticked before the request button is pressed. The refund counts
        // as requested once refund_status appears on the stored lead.
        confirm.getView().findViewById(R.id.request_refund_button).performClick();
        Ui.waitUntil(() -> TestServer.store().leads.get(lead.getLong("id")).has("refund_status"));
    }

    /** Presses the fast call to the customer; returns the dialog that lists the contractor's phones. */
    private static DialogFragment phones(OrderActivity activity) throws Exception {
        // The phone dialog is in the activity's fragment manager, not in the order fragment's
        // child manager that dialog() searches.
        activity.findViewById(R.id.fast_call_to_customer_button).performClick();
        Ui.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("FTAG_CHOOSE_PHONE_DIALOG") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FTAG_CHOOSE_PHONE_DIALOG");
    }

    @Test
    public void contractorPicksTheirPhoneForAFastCall_andTheCallStarts() throws Exception {
        JSONObject order = OrdersData.order(OrdersData.user(1, "Харитон Заказов"), "Замена смесителя", 1, 2);
        JSONObject master = OrdersData.user(2, "Цезарь Мастеров");
        OrdersData.login(master);
        OrderActivity activity = open(order);

        DialogFragment phones = phones(activity);
        // Both sides are stripped to digits before comparing. For example, "+7 999 399-77-01"
        // becomes "79993997701", so the stored phone matches however the dialog formats it.
        String phone = TestServer.store().contact(master, "phone").getString("value");
        Ui.waitUntil(() -> OrdersData.texts(phones.getView()).replaceAll("[^0-9]", "").contains(phone.replaceAll("[^0-9]", "")));

        phones.getView().findViewById(R.id.ok_button).performClick();
        // Confirming the chosen phone must start the lead call screen.
        Intent call = started(activity);
        assertEquals(LeadCallActivity.class.getName(), call.getComponent().getClassName());
    }

    @Test
    public void contractorAddsAPhoneFromTheList_andTheListComesBackWithIt() throws Exception {
        JSONObject order = OrdersData.order(OrdersData.user(1, "Ян Заказов"), "Поклейка обоев", 1, 2);
        JSONObject master = OrdersData.user(2, "Ярослав Мастеров");
        OrdersData.login(master);
        OrderActivity activity = open(order);

        phones(activity).getView().findViewById(R.id.add_phone_button).performClick();
        Ui.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("FTAG_ADD_NEW_PHONE_DIALOG") != null);
        DialogFragment add = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FTAG_ADD_NEW_PHONE_DIALOG");
        // The add dialog's views are read from its window's decor view, after waiting until the
        // dialog exists and holds its ok button.
        Ui.waitUntil(() -> add.getDialog() != null && add.requireDialog().findViewById(R.id.ok_button) != null);
        View root = add.requireDialog().getWindow().getDecorView();
        ((android.widget.EditText) root.findViewById(R.id.new_primary_phone_number)).setText("+7 999 399-77-01");
        root.findViewById(R.id.ok_button).performClick();
        // The typed "+7 999 399-77-01" is looked up as "+79993997701". The test waits until the
        // server has issued a code for that key and the code field is shown, then types that code
        // and confirms.
        Ui.waitUntil(() -> TestServer.code("phone:+79993997701") != null && root.findViewById(R.id.sms_code_edit).isShown());
        ((android.widget.EditText) root.findViewById(R.id.sms_code_edit)).setText(TestServer.code("phone:+79993997701"));
        root.findViewById(R.id.ok_button).performClick();

        // The phone list dialog is looked up by tag again on each poll, since the test expects the
        // list to come back. It must contain the new number's tail "399-77-01".
        Ui.waitUntil(() -> {
            Fragment list = activity.getSupportFragmentManager().findFragmentByTag("FTAG_CHOOSE_PHONE_DIALOG");
            return list != null && list.getView() != null && OrdersData.texts(list.getView()).contains("399-77-01");
        });
    }

    @Test
    public void contractorActivatesTheBoughtUnlimit() throws Exception {
        JSONObject order = OrdersData.order(OrdersData.user(1, "Чеслава Заказова"), "Кладка кирпича", 1, 2);
        JSONObject master = OrdersData.user(2, "Шамиль Мастеров");
        // A deposit purchase with service option 1 is started as a form post, and its bill is paid
        // on the test server before login. The screen must then offer the activate button.
        JSONObject bill = OrdersData.form("/api/v1/billing/deposit/start_purchase", master, "service_option", "1",
                "payment_type", "card");
        TestServer.pay(bill.getJSONObject("payload").getLong("bill_id"));
        OrdersData.login(master);
        OrderActivity activity = open(order);

        Ui.waitUntil(() -> activity.findViewById(R.id.activate_unlimit_button).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.activate_unlimit_button).performClick();
        // Activation counts as done once any stored unlimit owned by this user has an activated
        // field.
        Ui.waitUntil(() -> TestServer.store().unlimits.values().stream().anyMatch(u -> u.optLong("owner") == master.optLong("id") && u.has("activated")));
    }
}
