/*
 * Robolectric tests that drive the orders home screen against the replacement server. Each test
 * seeds users, orders and offers through OrdersData and logs one user in so the app's client holds
 * a session. It then builds OrdersActivity and waits either on the visible texts of the list or on
 * dialogs found by fragment tag. Contractor tests switch Config.CONFIG to the contractors' build,
 * and the @After hook switches it back. Offers and leads are read back from the server's Store
 * after the actions, so the assertions depend on the server updating those same JSON objects.
 */
package ru.torvovio.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.filter.FilterEditorActivity;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.orders.list.OrdersActivity;

/** The orders list (home screen): sections, paging, refresh, the filter chooser and the offers actions on it. */
@RunWith(RobolectricTestRunner.class)
public class OrdersListTest {

    /**
     * Runs after every test, passed or failed, so a contractor build set by one test never carries
     * into the next. Tests that never call contractorBuild rely on this reset.
     */
    @After
    public void customerBuild() {
        OrdersData.customerBuild();
    }

    /**
     * Marks the tutorial as seen before the activity is built. setup() takes the activity through
     * create, start and resume, so its views exist when the test looks them up.
     */
    private static OrdersActivity open() {
        Ui.tutorialSeen();
        return Robolectric.buildActivity(OrdersActivity.class).setup().get();
    }

    private static RecyclerView list(OrdersActivity activity) {
        return activity.findViewById(R.id.orders_recycler_view);
    }

    /**
     * Joins the visible texts of the rows the RecyclerView currently has as children. Only
     * attached rows count, so an item scrolled far off screen is not in the string.
     */
    private static String shown(OrdersActivity activity) {
        return OrdersData.texts(list(activity));
    }

    /**
     * Polls until a fragment with the tag is attached, then casts it to whatever type the caller
     * expects. A wrong expected type fails only at the caller, with a ClassCastException.
     */
    private static <T extends Fragment> T dialog(OrdersActivity activity, String tag) throws Exception {
        Ui.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void customerSeesOwnOrders_allOrdersFromTheDrawer_andPullToRefreshBringsNewOnes() throws Exception {
        // Two customers each own one order in region 2. The logged-in customer's section should
        // list only her own order.
        JSONObject anna = OrdersData.user(1, "Анна Заказова");
        JSONObject other = OrdersData.user(1, "Борис Другов");
        OrdersData.order(anna, "Ремонт ванной", 2, 2);
        OrdersData.order(other, "Покраска стен", 1, 2);
        OrdersData.login(anna);
        OrdersActivity activity = open();

        Ui.waitUntil(() -> shown(activity).contains("Ремонт ванной"));
        assertFalse(shown(activity).contains("Покраска стен"));

        // The drawer link switches the list to all orders. There the other customer's order
        // appears, and the own order is no longer listed.
        activity.findViewById(R.id.all_orders_link).performClick();
        Ui.waitUntil(() -> shown(activity).contains("Покраска стен"));
        assertFalse(shown(activity).contains("Ремонт ванной"));

        // This order is added to the store only after the list has loaded, so it can only show up
        // through the refresh below.
        OrdersData.order(other, "Замена проводки", 1, 2);
        // The refresh listener is taken from the layout's private field and called directly. This
        // runs the same reload a pull gesture would, without simulating the swipe.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        Ui.waitUntil(() -> shown(activity).contains("Замена проводки"));

        // Tapping the first row must start OrderActivity. getNextStartedActivity takes the intent
        // that the shadow recorded.
        list(activity).getChildAt(0).performClick();
        assertEquals(OrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        JSONObject viewer = OrdersData.user(1, "Вера Листающая");
        JSONObject other = OrdersData.user(1, "Глеб Заказчиков");
        // Fifty-five orders by another customer are seeded, more than one page can hold.
        for (int i = 1; i <= 55; i++) {
            OrdersData.order(other, "Заказ номер " + i, 1, 3);
        }
        OrdersData.login(viewer);
        OrdersActivity activity = open();
        activity.findViewById(R.id.all_orders_link).performClick();
        RecyclerView list = list(activity);
        // The first load settles at 51 adapter items, fewer than the 55 orders, so more remain on
        // the server.
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 51);

        // Scrolling to the last loaded position should request the next page. On timeout the error
        // is rethrown with the current row count and the shown texts.
        list.scrollToPosition(50);
        try {
            Ui.waitUntil(() -> list.getAdapter().getItemCount() > 51);
        } catch (AssertionError e) {
            throw new AssertionError("rows: " + list.getAdapter().getItemCount() + " " + shown(activity));
        }
    }

    @Test
    public void contractorPicksMyOffers_thenFreezesUnfreezesAndDeletesThemAll() throws Exception {
        // Set first, so the login and the activity below run as the contractors' build.
        OrdersData.contractorBuild();
        JSONObject customer = OrdersData.user(1, "Дина Заказова");
        JSONObject master = OrdersData.user(2, "Егор Мастеров");
        // Both offers are the store's own objects, so their flags, read later, reflect what the
        // bulk actions did on the server.
        JSONObject first = OrdersData.offer(OrdersData.order(customer, "Укладка плитки", 1, 2), master);
        JSONObject second = OrdersData.offer(OrdersData.order(customer, "Сборка шкафа", 1, 2), master);
        OrdersData.login(master);
        OrdersActivity activity = open();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The filter item may not be in the toolbar menu right after setup. It is awaited, and
        // then performIdentifierAction triggers it as a tap.
        Ui.waitUntil(() -> toolbar.getMenu().findItem(R.id.choose_filter) != null);
        toolbar.getMenu().performIdentifierAction(R.id.choose_filter, 0);
        DialogFragment chooser = dialog(activity, OrdersActivity.FTAG_FILTER_CHOOSER_DIALOG);
        RecyclerView filters = chooser.getView().findViewById(R.id.filters_recycler_view);
        // The chooser's rows fill in after the dialog appears. The row with the my-offers label is
        // awaited and then clicked through clickRow.
        Ui.waitUntil(() -> OrdersData.texts(filters).contains(activity.getString(R.string.orders_with_my_offer_filter)));
        clickRow(filters, activity.getString(R.string.orders_with_my_offer_filter));

        // Both conditions are needed: the filtered list must show the orders, and the bulk freeze
        // button must be enabled before it is clicked.
        Ui.waitUntil(() -> shown(activity).contains("Сборка шкафа") && activity.findViewById(R.id.freeze_bulk_button).isEnabled());
        activity.findViewById(R.id.freeze_bulk_button).performClick();
        DialogFragment freeze = dialog(activity, OrdersActivity.FTAG_FREEZE_OFFERS_BULK_DIALOG);
        freeze.getView().findViewById(R.id.freeze_offer_btn).performClick();
        dialog(activity, OrdersActivity.FTAG_FREEZE_OFFERS_BULK_SUCCESS_DIALOG);
        // Once the success dialog is attached, both offers in the store must carry the frozen
        // flag.
        assertTrue(first.getBoolean("is_frozen_by_contractor") && second.getBoolean("is_frozen_by_contractor"));

        ((ru.torvovio.app.dialogs.MessageDialogFragment) dialog(activity, OrdersActivity.FTAG_FREEZE_OFFERS_BULK_SUCCESS_DIALOG)).dismiss();
        // After dismissing the success dialog, the test calls the activity's OK callback by hand,
        // as the dialog's button would. The unfreeze button is awaited after that.
        activity.onMessageDialogOk(OrdersActivity.FTAG_FREEZE_OFFERS_BULK_SUCCESS_DIALOG);
        Ui.waitUntil(() -> activity.findViewById(R.id.unfreeze_bulk_button).isEnabled());
        activity.findViewById(R.id.unfreeze_bulk_button).performClick();
        DialogFragment unfreeze = dialog(activity, OrdersActivity.FTAG_UNFREEZE_OFFERS_BULK_DIALOG);
        unfreeze.getView().findViewById(R.id.unfreeze_offer_btn).performClick();
        dialog(activity, OrdersActivity.FTAG_UNFREEZE_OFFERS_BULK_SUCCESS_DIALOG);
        // Only the first offer's flag is checked after the bulk unfreeze.
        assertFalse(first.getBoolean("is_frozen_by_contractor"));

        // Deleting goes through the same freeze dialog: with the delete-completely checkbox
        // ticked, its freeze button must mark both offers deleted. optBoolean reads false until
        // the server adds the is_deleted key.
        activity.findViewById(R.id.freeze_bulk_button).performClick();
        DialogFragment delete = dialog(activity, OrdersActivity.FTAG_FREEZE_OFFERS_BULK_DIALOG);
        ((CheckBox) delete.getView().findViewById(R.id.delete_offer_completely_checkbox)).setChecked(true);
        delete.getView().findViewById(R.id.freeze_offer_btn).performClick();
        Ui.waitUntil(() -> first.optBoolean("is_deleted") && second.optBoolean("is_deleted"));
    }

    /** The lead that a contractor with an offer on the customer's order titled title has made by a fast call and
     * acquired; the contractor is logged in, with the orders list filtered to his offers. */
    private static JSONObject paidLeadShownToItsContractor(String title) throws Exception {
        OrdersData.contractorBuild();
        JSONObject customer = OrdersData.user(1, "Жанна Заказова");
        JSONObject master = OrdersData.user(2, "Захар Мастеров");
        // The helper seeds an order in category 2 and region 2, and the contractor's offer on it.
        JSONObject order = OrdersData.order(customer, title, 2, 2);
        OrdersData.offer(order, master);
        // make_fast_call answers with the lead. Its id is then posted to the leads requested
        // route, and both calls are made as the contractor.
        JSONObject lead = OrdersData.call("POST", "/api/v1/orders/" + order.getLong("id") + "/make_fast_call/", master, new JSONObject());
        OrdersData.call("POST", "/api/v4/leads/requested/" + lead.getLong("id"), master, new JSONObject());
        OrdersData.login(master);
        // Stores the my-offers filter for the all-orders section in the app settings, so the list
        // opened next starts filtered without using the chooser.
        ru.torvovio.app.TorvovioApplication.getApp().settings.setCurrentOrdersFilterForSection("SECTION_ALL_ORDERS",
                ru.torvovio.app.database.FilterItem.ORDERS_WITH_MY_OFFERS_FILTER);
        return lead;
    }

    @Test
    public void contractorLongPressesAPaidLead_andRequestsItsRefund() throws Exception {
        JSONObject lead = paidLeadShownToItsContractor("Ремонт крыши");
        OrdersActivity activity = open();
        Ui.waitUntil(() -> shown(activity).contains("Ремонт крыши"));

        // A long press on the first row opens the order's bottom sheet. Its refund cell leads to
        // the confirmation dialog.
        list(activity).getChildAt(0).performLongClick();
        Fragment sheet = dialog(activity, OrdersActivity.FTAG_ORDER_BOTTOM_SHEET_DIALOG);
        sheet.getView().findViewById(R.id.refund_cell).performClick();
        DialogFragment confirm = dialog(activity, OrdersActivity.FTAG_REFUND.CONFIRM_DIALOG);
        // The order title in the confirmation is awaited because it may not be filled in yet when
        // the dialog attaches. The refund button is pressed only after the checkbox is ticked.
        Ui.waitUntil(() -> OrdersData.texts(confirm.requireView()).contains("Заказ «Ремонт крыши»"));
        ((CheckBox) confirm.getView().findViewById(R.id.confirm_check_box)).setChecked(true);
        confirm.getView().findViewById(R.id.request_refund_button).performClick();

        dialog(activity, OrdersActivity.FTAG_REFUND.SUCCESS_DIALOG);
        // The store keeps the refund state in the lead's refund_status field.
        assertEquals("requested", TestServer.store().leads.get(lead.getLong("id")).getString("refund_status"));
    }

    @Test
    public void refundConfirmedAfterRotation_isRequestedForTheLongPressedOrder() throws Exception {
        JSONObject lead = paidLeadShownToItsContractor("Ремонт забора");
        Ui.tutorialSeen();
        // The controller is kept so the activity can be recreated in the middle of the refund
        // flow.
        org.robolectric.android.controller.ActivityController<OrdersActivity> controller = Robolectric.buildActivity(OrdersActivity.class).setup();
        Ui.waitUntil(() -> shown(controller.get()).contains("Ремонт забора"));
        list(controller.get()).getChildAt(0).performLongClick();
        dialog(controller.get(), OrdersActivity.FTAG_ORDER_BOTTOM_SHEET_DIALOG).getView().findViewById(R.id.refund_cell).performClick();
        dialog(controller.get(), OrdersActivity.FTAG_REFUND.CONFIRM_DIALOG);

        // recreate rebuilds the activity as a rotation would. From here controller.get() returns
        // the new instance, so the confirm dialog is looked up again on it.
        controller.recreate();
        DialogFragment confirm = dialog(controller.get(), OrdersActivity.FTAG_REFUND.CONFIRM_DIALOG);
        ((CheckBox) confirm.getView().findViewById(R.id.confirm_check_box)).setChecked(true);
        confirm.getView().findViewById(R.id.request_refund_button).performClick();

        dialog(controller.get(), OrdersActivity.FTAG_REFUND.SUCCESS_DIALOG);
        // Passing means the dialog restored after recreation still acted for the order that was
        // long-pressed before it.
        assertEquals("requested", TestServer.store().leads.get(lead.getLong("id")).getString("refund_status"));
    }

    @Test
    public void promoWindowShowsOnce_thenANewContractorIsOfferedAFilterForItsRegion() throws Exception {
        OrdersData.contractorBuild();
        JSONObject master = OrdersData.user(2, "Игорь Новиков");
        OrdersData.login(master);
        OrdersActivity activity = open();

        // On the first open in the contractors' build, the promo dialog appears holding a web
        // view.
        DialogFragment promo = dialog(activity, "PROMO_FRAGMENT_TAG");
        assertNotNull(promo.getView().findViewById(R.id.web_view));
        promo.dismiss();

        // The second open must show the new-contractor filter offer and not the promo. The offer's
        // positive button must start FilterEditorActivity.
        OrdersActivity again = open();
        DialogFragment suggest = dialog(again, "NewContractorFilterDialogFragment");
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("PROMO_FRAGMENT_TAG") == null);
        ((androidx.appcompat.app.AlertDialog) suggest.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still read it.
        Ui.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(FilterEditorActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks the first attached row whose texts contain the text, on its filter_name view if the
     * row has one, otherwise on the row itself. When nothing matches, it fails and lists every
     * shown text.
     */
    private static void clickRow(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (OrdersData.texts(row).contains(text)) {
                View target = row.findViewById(R.id.filter_name);
                (target != null ? target : row).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + OrdersData.texts(rows));
    }
}
