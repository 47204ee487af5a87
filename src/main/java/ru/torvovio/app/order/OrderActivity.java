/*
 * Hosts an OrderFragment for a single order, identified by its mixed id, and provides three ways
 * to open the screen. One is a notification PendingIntent, one is a return to an existing instance
 * that scrolls it to the top, and one is a plain start. The fragment is added only when the
 * container is empty, so recreation reuses the restored fragment. Later intents that ask to scroll
 * are routed to that same fragment.
 */
package ru.torvovio.app.order;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ru.torvovio.app.R;
import ru.torvovio.app.view.base.activity.BaseActivity;

public class OrderActivity extends BaseActivity {

  public final static String EXTRA_ORDER_MIXED_ID = "EXTRA_ORDER_MIXED_ID";
  private final static String EXTRA_SCROLL_TO_TOP = "EXTRA_SCROLL_TO_TOP";

  public static PendingIntent createPendingIntent(Context context, long mixedId) {
    Intent intent = new Intent(context, OrderActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // The per-order URI keeps intents for different orders distinct when PendingIntents are
    // matched, because extras are ignored when intents are compared.
    intent.setData(Uri.parse("torvovio://orders/" + mixedId));
    intent.putExtra(EXTRA_ORDER_MIXED_ID, mixedId);

    return PendingIntent.getActivity(context, 0, intent, 0);
  }

  public static void goBackToOrder(Context ctx) {
    Intent intent = new Intent(ctx, OrderActivity.class);
    // CLEAR_TOP together with SINGLE_TOP reuses a running instance and delivers the intent to
    // onNewIntent instead of creating a new activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
            Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra(EXTRA_SCROLL_TO_TOP, true);
    ctx.startActivity(intent);
  }

  public static void start(Long orderMixedId, Context ctx) {
    Intent intent = new Intent(ctx, OrderActivity.class);
    intent.putExtra(EXTRA_ORDER_MIXED_ID, orderMixedId);
    // NEW_TASK lets this be called from a context that is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ctx.startActivity(intent);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.order_activity);

    // Falls back to -1 when the intent carries no order id, and that value then appears in the
    // title.
    final long orderMixedId = getIntent().getLongExtra(EXTRA_ORDER_MIXED_ID, -1L);
    getSupportActionBar().setTitle(getString(R.string.order_activity_title_template, orderMixedId));

    OrderFragment orderFragment = (OrderFragment) getSupportFragmentManager().findFragmentById(R.id.order_fragment_place);
    // On a configuration change the fragment manager has already restored the fragment, so adding
    // another one here would stack duplicates.
    if (orderFragment == null) {
      orderFragment = OrderFragment.newInstance(orderMixedId, Long.MIN_VALUE);
      getSupportFragmentManager().beginTransaction()
              .add(R.id.order_fragment_place, orderFragment)
              .commit();
    }


  }

  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // Only intents from goBackToOrder carry this flag; any other new intent is ignored.
    if (intent.getBooleanExtra(EXTRA_SCROLL_TO_TOP, false)) {
      OrderFragment orderFragment = (OrderFragment) getSupportFragmentManager()
              .findFragmentById(R.id.order_fragment_place);

      if (orderFragment != null) {
        orderFragment.scrollToTop();
      }
    }
  }
}
