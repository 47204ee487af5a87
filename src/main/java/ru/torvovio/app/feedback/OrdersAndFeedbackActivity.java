/*
 * Shows a customer's orders and their reviews as a list that loads one page at a time and can be
 * pulled to refresh. onCreate builds a component from the customer id in the launch intent and
 * gets a presenter tied to this activity. The presenter fetches a page and reports back through
 * the show methods. Scrolling to the last row asks for the next page. The show methods clear the
 * loading flag and use each page's size to decide whether more pages exist. The current page
 * number is kept in saved state.
 */
package ru.torvovio.app.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.customer.GetCustomerOrdersOperation;
import ru.torvovio.app.database.OrderItem;
import ru.torvovio.app.di.DaggerOrdersAndFeedbackComponent;
import ru.torvovio.app.di.module.OrdersAndFeedbackModule;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.state.IntStateVar;
import ru.torvovio.app.view.base.activity.BindActivity;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

public class OrdersAndFeedbackActivity extends BindActivity implements OrdersAndFeedbackContract.OrdersAndFeedbackView {

    /**
     * Key for the customer id extra; start writes it and getCustomerId reads it back.
     */
    private static final String EXTRA_CUSTOMER_ID = "EXTRA_CUSTOMER_ID";
    private static final int FIRST_PAGE_NUMBER = 1;

    @Inject
    public OrdersAndFeedbackPresenter presenter;

    @BindView(R.id.feedback_empty_view) public CustomEmptyView emptyView;
    @BindView(R.id.feedback_swipe_refresh) public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.feedback_recycler_view) public RecyclerView recyclerView;

    private OrdersAndFeedbackAdapter adapter;
    /**
     * Set from the size of each page shown and cleared by showEmpty. Building the presenter calls
     * showEmpty, so this stays false until the first page arrives.
     */
    private boolean hasNextPage = true;
    private boolean recyclerLoading = false;
    /**
     * Number of the page last requested, starting at 1. It is kept in saved state under the given
     * key and compared with the first page number to tell a replacing page from an appended one.
     */
    private IntStateVar page = new IntStateVar("REVIEWS_PAGE", FIRST_PAGE_NUMBER);

    private void configureRecyclerView() {
        // Row taps pass the order id to openOrder.
        adapter = new OrdersAndFeedbackAdapter(this, this::openOrder);
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only one page request is outstanding at a time: recyclerLoading is set here and
                // cleared once a result, an empty state or an error is shown. Paging stops once a
                // page comes back with fewer than 10 items.
                if (!recyclerLoading && hasNextPage) {
                    final int lastVisiblePos = recyclerLayoutManager.findLastVisibleItemPosition();
                    Timber.d("Last item visible: %s", lastVisiblePos);

                    if (lastVisiblePos == adapter.getItemCount() - 1) {
                        // Pages hold 10 items; the next page number follows from what is already loaded
                        page.value = adapter.getItemCount() / GetCustomerOrdersOperation.PAGE_SIZE + 1;
                        Timber.d("LAST item reached. requesting new page: %s", page.value);
                        recyclerLoading = true;
                        presenter.loadOrdersAndFeedback(page.value);
                    }
                }
            }
        });
    }

    private long getCustomerId() {
        // Long.MIN_VALUE is returned when the extra is absent, and it is passed on to the module
        // unchanged.
        return getIntent().getLongExtra(EXTRA_CUSTOMER_ID, Long.MIN_VALUE);
    }

    private void openOrder(long orderId) {
        OrderActivity.start(orderId, this);
    }

    private void loadFirstPage() {
        // Resetting the page to 1 before the request makes showOrdersAndFeedback replace the rows
        // instead of appending them, and lets showEmpty show the empty view.
        page.value = FIRST_PAGE_NUMBER;
        presenter.loadOrdersAndFeedback(FIRST_PAGE_NUMBER);
    }

    public static void start(@NonNull Context ctx, long customerId) {
        Intent intent = new Intent(ctx, OrdersAndFeedbackActivity.class);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        // Android requires a new task to start an activity from a context that is not itself an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.orders_and_feedback_activity;
    }

    @Override
    public CharSequence getActivityTitle() {
        return getString(R.string.activity_title_orders_and_feedback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection builds the presenter, whose constructor already calls showEmpty on this
        // activity.
        DaggerOrdersAndFeedbackComponent.builder()
                .appComponent(TorvovioApplication.component())
                .ordersAndFeedbackModule(new OrdersAndFeedbackModule(getCustomerId(), this))
                .build()
                .inject(this);

        // Restores the saved page number; loadFirstPage below then sets it back to 1.
        page.load(savedInstanceState);

        refreshLayout.setColorSchemeResources(R.color.cyan, R.color.orange);
        // A pull to refresh reloads from page 1, not from the current page.
        refreshLayout.setOnRefreshListener(this::loadFirstPage);

        configureRecyclerView();
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        page.store(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showEmpty() {
        recyclerLoading = false;
        // An empty page ends paging. Only an empty first page means there are no orders; one
        // after a full page leaves the rows shown.
        hasNextPage = false;
        refreshLayout.setRefreshing(false);
        if (page.value == FIRST_PAGE_NUMBER) {
            emptyView.showEmpty();
        }
    }

    @Override
    public void showError(@StringRes int reason) {
        // Clearing the flag lets a later scroll retry the page. hasNextPage is left as it was, and
        // the error replaces whatever the empty view was showing.
        recyclerLoading = false;
        refreshLayout.setRefreshing(false);
        emptyView.showError(getString(reason));
    }

    @Override
    public void showLoading() {
        // If the list is empty, the empty view shows the loading state. If rows are already shown,
        // the refresh spinner is used instead, so the rows stay visible.
        if (adapter.getItemCount() == 0) {
            emptyView.showLoading();
        } else {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void showOrdersAndFeedback(@NonNull List<OrderItem> orders) {
        // A full page of 10 means more may follow; any shorter page ends paging. The first page,
        // a refreshed one too, takes the place of the rows shown.
        hasNextPage = orders.size() == GetCustomerOrdersOperation.PAGE_SIZE;
        adapter.addItems(orders, page.value == FIRST_PAGE_NUMBER);
        recyclerLoading = false;
        refreshLayout.setRefreshing(false);
        // Switches the empty view from its empty, loading or error state back to the list.
        emptyView.showContent();
    }

    // Entry points of the dispatcher class OrdersAndFeedbackClickListener.
    public static void openOrder(OrdersAndFeedbackActivity activity, long orderId) {
        activity.openOrder(orderId);
    }

    public static void loadFirstPage(OrdersAndFeedbackActivity activity) {
        activity.loadFirstPage();
    }
}
