/*
 * Drives a contractor from the similar-orders explanation screen to the similar-orders list and
 * then into one order, under Robolectric against the test server. The customer posts two orders,
 * and a second user logs in. The explanation screen is started with the offered order's id and a
 * count of 3. Each later screen is built from the intent the previous one started, so the steps
 * must run in this order.
 */
package ru.torvovio.app.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.recommendations.SimilarOrdersActivity;
import ru.torvovio.app.recommendations.SimilarOrdersInfoActivity;

/** After an offer: the similar orders explanation and the list of similar orders. */
@RunWith(RobolectricTestRunner.class)
public class SimilarOrdersTest {

    @Test
    public void contractor_goesFromTheInfoToTheSimilarOrders() throws Exception {
        JSONObject customer = TestServer.newUser(1, "Тамара", "tamara@ordersb.test", "+79994000031", "secret1");
        JSONObject offered = OrderEditTest.orderOf(customer, "Плитка на кухне");
        OrderEditTest.orderOf(customer, "Плитка в коридоре");
        TestServer.login(TestServer.newUser(2, "Марат", "marat@ordersb.test", "+79994000032", "secret1"));
        // SimilarOrdersInfoActivity.start needs an activity to start from. A bare one is built
        // here so its shadow records the intent, which then builds the real screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SimilarOrdersInfoActivity.start(host, offered.getLong("id"), 3);
        SimilarOrdersInfoActivity info = Robolectric.buildActivity(SimilarOrdersInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Button offers = info.findViewById(R.id.offers_button);
        // The title assertion runs only once the button shows its go-to-similar-orders text. The
        // expected "3 предложения" comes from the count 3 passed to start above.
        Ui.waitUntil(() -> info.getString(R.string.similar_orders_text_goto_similar_orders).contentEquals(offers.getText()));
        assertEquals("Сегодня вы отправили 3 предложения", ((TextView) info.findViewById(R.id.offer_send_info_title)).getText().toString());

        offers.performClick();
        Intent listIntent = shadowOf(info).getNextStartedActivity();
        SimilarOrdersActivity list = Robolectric.buildActivity(SimilarOrdersActivity.class, listIntent).setup().get();
        RecyclerView orders = list.findViewById(R.id.orders_recycler_view);
        Ui.waitUntil(() -> orders.getChildCount() > 0);

        // Two orders were posted, but exactly one row is expected, so the list leaves one of them
        // out.
        assertEquals(1, orders.getAdapter().getItemCount());
        // the row's click is bound by data binding on the next frame
        Ui.waitUntil(() -> orders.getChildAt(0).performClick() && shadowOf(list).peekNextStartedActivity() != null);
        // The peek in the wait above only looks at the intent; getNextStartedActivity takes it off
        // the queue.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), opened.getComponent().getClassName());
    }
}
