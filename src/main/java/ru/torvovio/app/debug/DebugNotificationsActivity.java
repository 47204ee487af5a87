/*
 * Debug screen whose buttons each fire a test new-order notification. onCreate injects the
 * Notificator, inflates the layout and registers the activity as click listener on every Button in
 * the tree under the layout root. onClick parses the pressed button's text into a filter label and
 * an order label and maps them to ids from the two fixed tables.
 */
package ru.torvovio.app.debug;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.notifications.Notificator;
import ru.torvovio.app.view.base.activity.BaseActivity;

public class DebugNotificationsActivity extends BaseActivity implements View.OnClickListener {

    private static final long[] ORDERS = new long[] { 5524, 5523, 5528, 5404, 5382, 4960, 4674 };
    private static final long[] FILTERS = new long[] { 232, 233, 234 };

    @Inject public Notificator notificator;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        TorvovioApplication.component().inject(this);

        setContentView(R.layout.debug_notifications_activity);
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        root = (ViewGroup) root.getChildAt(0);

        for (View child : getAllChildren(root)) {
            if (child instanceof Button) child.setOnClickListener(this);
        }
    }

    private ArrayList<View> getAllChildren(View v) {

        // A leaf view yields a list holding only itself, and a ViewGroup with no children yields
        // an empty list.
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<>();

        ViewGroup viewGroup = (ViewGroup) v;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            View child = viewGroup.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        Button b = (Button) v;
        String s = b.getText().toString();
        String[] params = s.split(" ");
        String filterName = params[0];
        String orderName = params[1];
        toast(filterName + " " + orderName);

        // Each label loses its first character and the rest is read as a 1-based index: tokens
        // "F2" and "O3" give FILTERS[1] = 233 and ORDERS[2] = 5528. Fewer than two tokens, a
        // non-numeric suffix or an index out of range throws.
        long filterId = FILTERS[Integer.valueOf(filterName.substring(1)) - 1];
        long orderId = ORDERS[Integer.valueOf(orderName.substring(1)) - 1];

        notificator.showNewOrderNotification(filterId, filterName, orderId, orderName);

    }
}
