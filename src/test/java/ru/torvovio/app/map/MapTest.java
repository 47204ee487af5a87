/*
 * Exercises the map activities under Robolectric: the picker opened from the order form, address
 * search, the read-only showPoint mode, and two variants opened straight by intent. Robolectric
 * does not launch activities that another one starts. So each test takes the recorded intent from
 * the starter's shadow, builds the target itself, and passes results back with receiveResult.
 * Addresses and suggestions come asynchronously from the test server's geocoder, so the tests poll
 * the action bar subtitle or the list size instead of asserting at once.
 */
package ru.torvovio.app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.yandex.mapkit.mapview.MapView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ru.torvovio.app.R;
import ru.torvovio.app.Ui;
import ru.torvovio.app.map.suggest.SuggestAddressActivity;
import ru.torvovio.app.order.edit.OrderEditActivity;
import ru.torvovio.app.utils.geo.GeoPoint;

/** The map screens: picking a point (reverse geocoded by the app's geocoder), showing one, address search. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * The form's content view turns visible only once the form has loaded. Clicking its location
     * field before that is not relied on.
     */
    private OrderEditActivity openForm() throws Exception {
        OrderEditActivity form = Robolectric.buildActivity(OrderEditActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), OrderEditActivity.class)).setup().get();
        Ui.waitUntil(() -> form.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return form;
    }

    /** The map as the order form opens it to pick the order's place. */
    private MapActivity openPicker() throws Exception {
        OrderEditActivity form = openForm();
        form.findViewById(R.id.order_location).performClick();
        // The click only records an intent on the form's shadow. Building the map from that intent
        // gives it the same action and extras the form sets.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // the first pick asks whether to find the user's place by itself: no
        Ui.waitUntil(() -> map.getSupportFragmentManager().findFragmentByTag("FTAG_AUTO_GEO_PICK_DIALOG") != null);
        // The negative button dismisses the auto-location dialog so the tests can drive the picker
        // themselves.
        map.getSupportFragmentManager().findFragmentByTag("FTAG_AUTO_GEO_PICK_DIALOG").requireView()
                .findViewById(R.id.message_dialog_neg_btn).performClick();
        return map;
    }

    /**
     * Synthesises a tap: a DOWN and an UP at the same coordinates, with the UP's event time 50 ms
     * after the shared down time, dispatched straight to the view.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void pick_aTappedPoint_returnsItWithItsAddress() throws Exception {
        MapActivity map = openPicker();
        MapView mapView = map.findViewById(R.id.map_view);
        // Tapping 40 px right of and 40 px above the centre moves the point off the start. The
        // asserts below need the latitude to differ from 55.753330 but stay between 55.7 and 55.8.
        tap(mapView, mapView.getWidth() / 2f + 40, mapView.getHeight() / 2f - 40);
        // The subtitle shows the reverse-geocoded address, so its text changing signals that the
        // geocoder replied.
        Ui.waitUntil(() -> "Россия, Москва".equals(String.valueOf(map.getSupportActionBar().getSubtitle())));

        map.findViewById(R.id.confirm_geopos).performClick();

        // Confirming sets the result and finishes the map. Result code and extras are read from
        // the shadow once isFinishing is true.
        Ui.waitUntil(map::isFinishing);
        ShadowActivity shadow = shadowOf(map);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        GeoPoint point = result.getParcelableExtra(MapActivityExt.EXTRA_GEOPOINT);
        assertNotEquals(55.753330, point.getLatitude(), 1e-6);
        assertTrue(point.getLatitude() > 55.7 && point.getLatitude() < 55.8);
        assertEquals("Россия, Москва", result.getStringExtra(MapActivityExt.EXTRA_POINT_NAME));
        assertEquals("Москва", result.getStringExtra(MapActivityExt.EXTRA_LOCALITY_NAME));
    }

    @Test
    public void search_movesTheMarkerToTheChosenAddress() throws Exception {
        MapActivity map = openPicker();
        shadowOf(map).clickMenuItem(R.id.action_search);
        // The search was started for a result, so this same intent is later handed to
        // receiveResult to route the answer back to the map.
        Intent searchIntent = shadowOf(map).getNextStartedActivityForResult().intent;
        SuggestAddressActivity search = Robolectric.buildActivity(SuggestAddressActivity.class, searchIntent).setup().get();
        RecyclerView list = search.recyclerView;
        // the suggestions come from the replacement server's geocoder: the places matching the typed text
        search.searchView.setQuery("Санкт", false);
        Ui.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Санкт-Петербург", ((TextView) list.getChildAt(0).findViewById(R.id.address)).getText().toString());
        search.searchView.setQuery("Мурманск", false);
        Ui.waitUntil(() -> list.getChildCount() == 0);
        search.searchView.setQuery("Санкт", false);
        Ui.waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();

        // Choosing a suggestion finishes the search with a result. Once the map receives it, the
        // subtitle must change to the new place's address.
        assertTrue(search.isFinishing());
        shadowOf(map).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Ui.waitUntil(() -> "Россия, Санкт-Петербург".equals(String.valueOf(map.getSupportActionBar().getSubtitle())));
        map.findViewById(R.id.confirm_geopos).performClick();
        Ui.waitUntil(map::isFinishing);
        GeoPoint point = shadowOf(map).getResultIntent().getParcelableExtra(MapActivityExt.EXTRA_GEOPOINT);
        // The chosen point must land within 1e-4 of latitude 59.9386.
        assertEquals(59.9386, point.getLatitude(), 1e-4);
        assertEquals("Санкт-Петербург", shadowOf(map).getResultIntent().getStringExtra(MapActivityExt.EXTRA_LOCALITY_NAME));
    }

    @Test
    public void showPoint_opensTheMapWithoutPicking() throws Exception {
        OrderEditActivity host = openForm();
        // The map built from this intent must open in show mode: title and subtitle from the
        // arguments, confirm INVISIBLE, footer GONE, and no auto-location dialog.
        MapActivityExt.showPoint(host, "Плитка в ванной", "Россия, Москва", new GeoPoint(55.75, 37.61));
        Intent intent = shadowOf(host).getNextStartedActivity();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();

        assertEquals("Плитка в ванной", map.getSupportActionBar().getTitle().toString());
        assertEquals("Россия, Москва", map.getSupportActionBar().getSubtitle().toString());
        assertEquals(View.INVISIBLE, map.findViewById(R.id.confirm_geopos).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.footer).getVisibility());
        assertEquals(null, map.getSupportFragmentManager().findFragmentByTag("FTAG_AUTO_GEO_PICK_DIALOG"));
    }

    /**
     * The Google map variant, which MapActivityExt starts instead when the use_google_maps flag is set
     * (off in this build), with the same action and extras. Its map needs Play services, which the
     * host lacks, so only the screen around the map is shown.
     */
    @Test
    public void googleMap_opensInPickMode() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GMapActivity.class)
                .setAction(MapActivityExt.ACTION_PICK)
                .putExtra(MapActivityExt.EXTRA_GEOPOINT, new GeoPoint(59.93, 30.31))
                .putExtra(MapActivityExt.EXTRA_TITLE, "Где выполнить заказ");
        // setup succeeds without a working map, so only the toolbar, title and confirm button are
        // checked.
        GMapActivity map = Robolectric.buildActivity(GMapActivity.class, intent).setup().get();

        assertEquals("Где выполнить заказ", map.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, map.findViewById(R.id.confirm_geopos).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.toolbar_layout).getVisibility());
    }

    /** The other MapKit variant (nothing starts it) opens on MapActivity's layout in pick mode. */
    @Test
    public void newMap_opensInPickMode() {
        // Only the pick action is set, with no point or title extras.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MapActivityNew.class)
                .setAction(MapActivityExt.ACTION_PICK);
        MapActivityNew map = Robolectric.buildActivity(MapActivityNew.class, intent).setup().get();

        assertEquals(View.VISIBLE, map.findViewById(R.id.confirm_geopos).getVisibility());
    }
}
