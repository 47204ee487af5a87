/*
 * Shows a single-page list of orders similar to one base order. A caller launches it through
 * start, which packs the base order id and similarity mode into the intent. onCreate injects the
 * client and settings, wires the list and the retry click, then calls loadSimilarOrders. That
 * method reads both extras back and drives the empty view through its loading, empty, content and
 * error states.
 */
package ru.torvovio.app.recommendations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.orders.GetSimilarOrdersOperation;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.orders.list.OrdersAdapter;
import ru.torvovio.app.view.base.activity.BaseBindActivity;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

public class SimilarOrdersActivity extends BaseBindActivity {
  /**
   * Created in onCreate only after injection, because its constructor takes the injected settings;
   * it is null before then.
   */
  private OrdersAdapter ordersAdapter;
  @BindView(R.id.orders_recycler_view) public RecyclerView recyclerView;
  @BindView(R.id.empty_view) public CustomEmptyView emptyView;
  @Inject public Settings settings;
  @Inject public TorvovioClient torvovioClient;

  private static final String KEY_BASE_ORDER_ID = "KEY_BASE_ORDER_ID";
  private static final String KEY_SIMILARITY_MODE = "KEY_SIMILARITY_MODE";

  /**
   * Falls back to Long.MIN_VALUE when the intent lacks the extra, for example when the activity
   * was not opened through start.
   */
  private long getBaseOrderId() {
    return getIntent().getLongExtra(KEY_BASE_ORDER_ID, Long.MIN_VALUE);
  }

  /**
   * Mode 2 is used when no mode extra is present; SimilarOrdersInfoActivity always passes mode 1
   * explicitly.
   */
  private int getSimilarityMode() {
    return getIntent().getIntExtra(KEY_SIMILARITY_MODE, GetSimilarOrdersOperation.SIMILARITY_MODE_2);
  }

  public void loadSimilarOrders() {
    emptyView.showLoading();
    // Each call, including every retry, adds a new subscription to the activity's disposables.
    // Results are moved to the main thread because both handlers touch views.
    addDisposable(torvovioClient.getSimilarOrdersOperation(getBaseOrderId(), getSimilarityMode())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(orders -> {
          if (orders.isEmpty()) {
            emptyView.showEmpty();
          } else {
            // All similar orders arrive in one response, so the adapter's next-page loader is
            // turned off before the list is shown.
            ordersAdapter.setShowNextPageLoader(false);
            emptyView.showContent();
            ordersAdapter.setOrders(orders);
          }
        }, error -> {
          Timber.e(error);
          // In this state a click on the empty view runs loadSimilarOrders again, through the
          // listener set in onCreate.
          emptyView.showError();
        }));
  }

  /**
   * Should be called to start SimilarOrdersActivity with specific similarity mode.
   *
   * @param context         - context to start activity from.
   * @param baseOrderId     - the base order id to search similar orders for.
   * @param similarityMode  - similarity mode passed to
   *                          {@link TorvovioClient#getSimilarOrdersOperation(long, int)}
   */
  public static void start(@NonNull Context context, long baseOrderId, int similarityMode) {
    Intent startIntent = new Intent(context, SimilarOrdersActivity.class);
    startIntent.putExtra(KEY_BASE_ORDER_ID, baseOrderId);
    startIntent.putExtra(KEY_SIMILARITY_MODE, similarityMode);
    context.startActivity(startIntent);
  }

  @Override
  public int getLayout() {
    return R.layout.similar_orders_activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must happen before the adapter is built and before loading starts, since the
    // adapter reads the injected settings and loading reads the injected client.
    TorvovioApplication.component().inject(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    emptyView.setOnClickListener(view -> loadSimilarOrders());
    // Tapping an order opens OrderActivity for that order's id.
    ordersAdapter = new OrdersAdapter(this, getApp().getViewedOrders(), settings,
        orderItem -> OrderActivity.start(orderItem.getId(), this));
    recyclerView.setAdapter(ordersAdapter);
    loadSimilarOrders();
  }
}
