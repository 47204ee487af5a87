package ru.torvovio.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.map.MapActivity;
import ru.torvovio.app.map.MapActivityExt;
import ru.torvovio.app.order.edit.OrderEditActivity;
import ru.torvovio.app.utils.geo.GeoPoint;

/** Creating and editing an order (OrderEditActivity) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class OrderEditTest {

    static JSONObject orderTitled(String title) throws Exception {
        synchronized (TestServer.store()) {
            for (JSONObject o : TestServer.store().orders.values()) {
                if (title.equals(o.optString("title"))) {
                    return o;
                }
            }
        }
        return null;
    }

    private OrderEditActivity open() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OrderEditActivity.class);
        OrderEditActivity activity = Robolectric.buildActivity(OrderEditActivity.class, intent).setup().get();
        Ui.waitUntil(() -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Fills title, details and budget, and picks the place on the map as MapActivity returns it. */
    private void fill(OrderEditActivity activity, String title) {
        ((EditText) activity.findViewById(R.id.order_title)).setText(title);
        ((EditText) activity.findViewById(R.id.order_details)).setText("Положить плитку в ванной");
        ((SeekBar) activity.findViewById(R.id.seekBarBudget)).setProgress(2);
        activity.findViewById(R.id.order_location).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra(MapActivityExt.EXTRA_GEOPOINT, new GeoPoint(55.75, 37.61))
                .putExtra(MapActivityExt.EXTRA_POINT_NAME, "Россия, Москва")
                .putExtra(MapActivityExt.EXTRA_LOCALITY_NAME, "Москва"));
    }

    @Test
    public void customer_createsAnOrder() throws Exception {
        TestServer.login(TestServer.newUser(1, "Ирина", "irina@ordersb.test", "+79994000001", "secret1"));
        OrderEditActivity activity = open();
        fill(activity, "Плитка в ванной");

        activity.findViewById(R.id.send_order_btn).performClick();

        Ui.waitUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(OrderEditActivity.FTAG_SAVING_ORDER_SUCCESS_DIALOG) != null);
        JSONObject order = orderTitled("Плитка в ванной");
        assertNotNull(order);
        assertEquals(2L, order.getLong("budget_category_id"));
        assertEquals("Россия, Москва", order.getString("address"));
        assertEquals("2", order.getString("osm_id"));
    }
}
