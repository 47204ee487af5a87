/*
 * Exercises the contractors' filter editor with Robolectric. It reaches the editor from the orders
 * list's saved-filter chooser, fills its choosers, saves, edits and deletes, and checks what the
 * test server stored. The helpers open the chooser, build the editor from the intent the orders
 * screen started, wait for editor dialogs by fragment tag, tick chooser rows by their text, and
 * find a user's filter in the server store. Each test switches to the contractor build and relies
 * on the @After method to switch back.
 */
package ru.torvovio.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.schedulers.Schedulers;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.Ui;
import ru.torvovio.app.database.WorkCategoryItem;
import ru.torvovio.app.filter.FilterEditorActivity;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.utils.geo.GeoPoint;

/** The filter editor of the contractors' build: create, edit and delete a filter, with its choosers. */
@RunWith(RobolectricTestRunner.class)
public class FilterEditorTest {

    /**
     * JUnit runs this after every test, failed ones included, so a contractor build set by one
     * test cannot leak into the next.
     */
    @After
    public void customerBuild() {
        OrdersData.customerBuild();
    }

    private static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** The orders list with its saved-filter chooser open. */
    private static DialogFragment chooser(OrdersActivity orders) throws Exception {
        androidx.appcompat.widget.Toolbar toolbar = orders.findViewById(R.id.toolbar);
        // The menu item is waited for before it is invoked. Otherwise performIdentifierAction
        // would find nothing to run, and the wait for the dialog tag would time out.
        Ui.waitUntil(() -> toolbar.getMenu().findItem(R.id.choose_filter) != null);
        toolbar.getMenu().performIdentifierAction(R.id.choose_filter, 0);
        Ui.waitUntil(() -> orders.getSupportFragmentManager().findFragmentByTag(OrdersActivity.FTAG_FILTER_CHOOSER_DIALOG) != null);
        return (DialogFragment) orders.getSupportFragmentManager().findFragmentByTag(OrdersActivity.FTAG_FILTER_CHOOSER_DIALOG);
    }

    /**
     * Takes the next intent started from the given activity, builds the editor from it, and
     * returns only once the content view is visible, so callers can use its fields at once. The
     * intent is consumed, so each call needs a newly started activity.
     */
    private static FilterEditorActivity open(Activity from) throws Exception {
        Ui.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        FilterEditorActivity activity = Robolectric.buildActivity(FilterEditorActivity.class, intent).setup().get();
        Ui.waitUntil(() -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Polls the editor's own fragment manager for the tag. The unchecked cast erases to
     * DialogFragment, so a fragment of another kind fails here, while a narrower type mismatch
     * fails at the caller's assignment.
     */
    private static <T extends DialogFragment> T dialog(FilterEditorActivity activity, String tag) throws Exception {
        Ui.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Ticks the chooser row that shows the text. */
    private static void tick(RecyclerView rows, String text) throws Exception {
        // If the wait ends in an AssertionError, it is rethrown with the row count and the row
        // texts, so the failure shows what the chooser did list.
        try {
            Ui.waitUntil(() -> OrdersData.texts(rows).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(rows.getAdapter().getItemCount() + " rows: " + OrdersData.texts(rows), e);
        }
        // Only laid-out rows are scanned. The first row whose text contains the wanted text is
        // clicked, and the loop stops, so with several matches only the first is ticked, and with
        // none nothing is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (OrdersData.texts(rows.getChildAt(i)).contains(text)) {
                CheckBox box = rows.getChildAt(i).findViewById(R.id.checkbox);
                (box != null ? box : rows.getChildAt(i).findViewById(R.id.work_category_name)).performClick();
                return;
            }
        }
    }

    /**
     * Returns the first stored filter whose owner equals the user's id, or null if the user has
     * none. With several filters, which one comes back depends on the order values() yields them.
     */
    private static JSONObject filterOf(JSONObject owner) throws Exception {
        for (JSONObject f : TestServer.store().filters.values()) {
            if (f.getLong("owner") == owner.getLong("id")) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void contractorCreatesAFilterByRegion_withWorkAndBudgetCategories_aNamelessOneIsRefused() throws Exception {
        // The contractor build is chosen before the orders screen is built, so that screen and the
        // editor open in that build.
        OrdersData.contractorBuild();
        JSONObject master = OrdersData.user(2, "Эдуард Фильтров");
        OrdersData.login(master);
        Ui.tutorialSeen();
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        chooser(orders).getView().findViewById(R.id.create_new_filter_btn).performClick();
        FilterEditorActivity activity = open(orders);

        activity.findViewById(R.id.work_category_spinner).performClick();
        DialogFragment work = dialog(activity, FilterEditorActivity.FTAG_WORK_CATEGORY_DIALOG);
        // Each chooser is a dialog found by its tag. A row is ticked, and then that dialog's save
        // button is pressed before the next spinner opens another dialog.
        tick(work.getView().findViewById(R.id.recycler_view), "Плитка");
        work.getView().findViewById(R.id.save_button).performClick();
        activity.findViewById(R.id.budget_category_spinner).performClick();
        DialogFragment budget = dialog(activity, FilterEditorActivity.FTAG_BUDGET_CATEGORY_DIALOG);
        tick(budget.getView().findViewById(R.id.recycler_view), "10 000 – 50 000 ₽");
        budget.getView().findViewById(R.id.save_button).performClick();

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 is selected before the region spinner is pressed; the other test uses tab 0 for
        // distance and location.
        activity.findViewById(R.id.region_spinner).performClick();
        // The region chooser is started for a result but never built. Its result is handed
        // straight back with region id 3 under the extra the editor reads.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(picker.getComponent().getClassName().contains("RegionChooser"));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("RESULT_REGION_IDS", new long[]{3L}));

        // The first save has no name. The checks after it expect no save progress dialog and no
        // filter stored for this user.
        activity.findViewById(R.id.positive_filter_btn).performClick();
        // The condition is true at once, so this call waits on no particular state before the
        // checks that follow.
        Ui.waitUntil(() -> true);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(FilterEditorActivity.FTAG_SAVE_FILTER_PROGRESS_DIALOG));
        assertNull(filterOf(master));

        ((EditText) activity.findViewById(R.id.filter_name)).setText("Плитка в Петербурге");
        activity.findViewById(R.id.positive_filter_btn).performClick();
        // Waiting for the success dialog puts the store read after the save has reached the
        // server.
        dialog(activity, "FTAG_SAVE_FILTER_SUCCESS_DIALOG");
        JSONObject saved = filterOf(master);
        assertEquals("Плитка в Петербурге", saved.getString("title"));
        // The stored filter carries the region 3 handed back from the chooser, one work category,
        // and exactly one budget category, each as the id the server keeps.
        assertEquals(3L, saved.getJSONArray("regions").getLong(0));
        assertEquals(11L, saved.getJSONArray("categories").getLong(0));
        assertEquals(1, saved.getJSONArray("budget_categories").length());
        assertEquals(2L, saved.getJSONArray("budget_categories").getLong(0));
    }

    @Test
    public void contractorEditsAFilterByDistanceAndPlace_thenDeletesIt() throws Exception {
        OrdersData.contractorBuild();
        JSONObject master = OrdersData.user(2, "Юрий Фильтров");
        // The filter is created through the API before login, so the chooser on the orders screen
        // must list it by its title.
        JSONObject filter = OrdersData.call("POST", "/api/v2/orders/filters/", master, new JSONObject().put("title", "Электрика")
                .put("categories", new JSONArray().put(12)).put("budget_categories", new JSONArray()).put("regions", new JSONArray()));
        OrdersData.login(master);
        Ui.tutorialSeen();
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        RecyclerView filters = chooser(orders).getView().findViewById(R.id.filters_recycler_view);
        Ui.waitUntil(() -> OrdersData.texts(filters).contains("Электрика"));
        // Every laid-out row containing the title has its name clicked, which selects that filter.
        // The test then waits for the edit icon before opening the editor.
        for (int i = 0; i < filters.getChildCount(); i++) {
            if (OrdersData.texts(filters.getChildAt(i)).contains("Электрика")) {
                filters.getChildAt(i).findViewById(R.id.filter_name).performClick();
            }
        }
        Ui.waitUntil(() -> orders.findViewById(R.id.edit_filter_icon).getVisibility() == View.VISIBLE);
        orders.findViewById(R.id.edit_filter_icon).performClick();
        FilterEditorActivity activity = open(orders);
        assertEquals("Электрика", ((EditText) activity.findViewById(R.id.filter_name)).getText().toString());

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select();
        ((EditText) activity.findViewById(R.id.distance)).setText("25");
        // Distance 25 is typed on tab 0. The location picker's result is then handed back with a
        // point and a place name, without building the map screen.
        activity.findViewById(R.id.pick_my_location).performClick();
        Intent map = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK, new Intent()
                .putExtra("EXTRA_GEOPOINT", new GeoPoint(59.93, 30.31)).putExtra("EXTRA_POINT_NAME", "Санкт-Петербург"));
        activity.findViewById(R.id.positive_filter_btn).performClick();
        dialog(activity, "FTAG_SAVE_FILTER_SUCCESS_DIALOG");
        // Editing keeps the filter's id, so it is read back from the store under the id the POST
        // returned.
        JSONObject saved = TestServer.store().filters.get(filter.getLong("id"));
        assertEquals(25, saved.getInt("distance"));
        // The picked latitude is checked on the user object, not the filter. Only its first five
        // characters are compared, so a stored 59.93 or 59.930000 both give "59.93".
        assertEquals("59.93", master.optString("latitude").substring(0, 5));

        // Deleting asks for confirmation first. The store is checked only after the delete success
        // dialog appears.
        activity.findViewById(R.id.negative_filter_button).performClick();
        DialogFragment delete = dialog(activity, FilterEditorActivity.FTAG_DELETE_FILTER_ACCEPT_DIALOG);
        delete.getView().findViewById(R.id.yes_delete).performClick();
        dialog(activity, FilterEditorActivity.FTAG_DELETE_FILTER_SUCCESS_DIALOG);
        assertFalse(TestServer.store().filters.containsKey(filter.getLong("id")));
        // The success dialog's OK is invoked on the activity directly rather than through a
        // button. It must start the orders list.
        activity.onMessageDialogOk(FilterEditorActivity.FTAG_DELETE_FILTER_SUCCESS_DIALOG);
        assertEquals(OrdersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void workChooser_listsEachCategoryOnce_whenTheStoredCategoriesChangeWhileItIsOpen() throws Exception {
        OrdersData.contractorBuild();
        OrdersData.login(OrdersData.user(2, "Олег Фильтров"));
        Ui.tutorialSeen();
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        chooser(orders).getView().findViewById(R.id.create_new_filter_btn).performClick();
        FilterEditorActivity activity = open(orders);
        activity.findViewById(R.id.work_category_spinner).performClick();
        // The adapter is captured once. The later count checks read this same object, so the open
        // chooser must update it in place.
        RecyclerView.Adapter<?> rows = ((RecyclerView) dialog(activity, FilterEditorActivity.FTAG_WORK_CATEGORY_DIALOG)
                .getView().findViewById(R.id.recycler_view)).getAdapter();
        Ui.waitUntil(() -> rows.getItemCount() > 0);
        // shown holds the row count before the insert. With 10 rows shown, exactly 11 are expected
        // afterwards, so a reload that appended the whole stored list to the old rows (21) would
        // fail.
        int shown = rows.getItemCount();

        // a category the next load of the categories brings: the open chooser gets the whole stored list again
        WorkCategoryItem forging = new WorkCategoryItem();
        forging.setId(990L);
        forging.setTitle("Ковка");
        // The category is written through the app's own repository on the io scheduler.
        // blockingAwait holds the test until the write completes, and only then is the chooser
        // awaited.
        TorvovioApplication.component().getWorkCategoriesRepository().insertOrUpdateWorkCategory(forging)
                .subscribeOn(Schedulers.io()).blockingAwait();
        // The wait ends at the first count that differs from shown, so any other count reached
        // first also fails the exact check below.
        Ui.waitUntil(() -> rows.getItemCount() != shown);
        assertEquals(shown + 1, rows.getItemCount());
    }
}
