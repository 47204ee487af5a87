/*
 * Shows a paged, pull-to-refresh list of orders for the filter currently stored in settings, plus
 * the bulk freeze, unfreeze and delete actions on the user's offers and a refund flow started by
 * long-pressing an order. Each load goes through listOrders. It drops the previous request and,
 * for the first page, seeds the list from the per-filter memory cache. It then merges each page
 * from the API client into an id-keyed map that is re-sorted into the adapter. The current page
 * number, the viewed-orders set and the long-pressed order survive recreation through the
 * saved-state bundle. Dialog results come back through listener callbacks keyed by fragment tag,
 * and the event bus is registered only between onResume and onPause.
 */
package ru.torvovio.app.orders.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ViewCollections;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.widget.RxCompoundButton;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.ContractorErrorActivity;
import ru.torvovio.app.MainRegionFilterSuggestDialogFragment;
import ru.torvovio.app.NavDrawerActivity;
import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.GetOrdersOperation;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.billing.mvp.PaymentActivity;
import ru.torvovio.app.bus.messaging.UnreadMessagesCountUpdated;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.PersistentSettings;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.database.FilterItem;
import ru.torvovio.app.database.FilterItemExt;
import ru.torvovio.app.database.OrderItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.UserTypeExt;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.dialogs.promo.PromoDialogFragment;
import ru.torvovio.app.fcm.RegistrationIntentService;
import ru.torvovio.app.filter.FilterChooserFragment;
import ru.torvovio.app.filter.FilterEditorActivity;
import ru.torvovio.app.messaging.support.SupportMessageActivity;
import ru.torvovio.app.offers.freeze.FreezeOffersBulkDialogFragment;
import ru.torvovio.app.offers.freeze.OffersFrozenStateChangedEvent;
import ru.torvovio.app.offers.freeze.UnfreezeOffersBulkDialogFragment;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.order.edit.OrderEditActivity;
import ru.torvovio.app.orders.ViewedOrders;
import ru.torvovio.app.refunds.RefundConfirmationDialogFragment;
import ru.torvovio.app.state.IntStateVar;
import ru.torvovio.app.utils.ButterKnifeUtils;
import ru.torvovio.app.utils.LocalizationUtils;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.date.DateUtils;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;


/**
 * Acts as the list view and as the listener for every dialog it opens, so each callback below is
 * matched to its dialog by the fragment tag passed at show time.
 */
public class OrdersActivity extends NavDrawerActivity implements OrdersView, FilterChooserFragment.Listener, FreezeOffersBulkDialogFragment.Listener, UnfreezeOffersBulkDialogFragment.Listener, MessageDialogFragment.Listener, OrderBottomSheetDialogFragment.Listener, RefundConfirmationDialogFragment.Listener {

    private static final String TAG = "OrdersActivity";

    /**
     * Intent extra naming an orders section; when present, onCreate makes it current and
     * re-applies that section's filter.
     */
    public static final String EXTRA_SECTION = "EXTRA_SECTION";
    public static final String EXTRA_FILTER_TITLE = "EXTRA_FILTER_TITLE";
    /**
     * Intent extra holding a filter id; onCreate treats a missing value as Long.MIN_VALUE and then
     * leaves the stored filter unchanged.
     */
    public static final String EXTRA_FILTER_ID = "EXTRA_FILTER_ID";
    /**
     * Intent extra that, when true, makes onNewIntent scroll the list back to the top.
     */
    public static final String EXTRA_REFRESH = "EXTRA_REFRESH";

    @Inject
    public TorvovioClient torvovioClient;
    @Inject
    public PersistentSettings persistentSettings;
    @Inject
    public Settings settings;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager recyclerLayoutManager;

    private TextView currentFilterTitle;
    private ImageView editFilterIcon;
    private FloatingActionButton orderAddButton;

    private View bulkOffersButtonsPart;
    private MaterialButton freezeBulkButton;
    private MaterialButton unfreezeBulkButton;
    private TextView fullBlockInfoText;
    private SwitchMaterial showOnlyPublished;

    private OrdersAdapter ordersAdapter;

    private CustomEmptyView ordersEmptyView;

    private ProfileItem profile;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private ViewedOrders viewedOrders;
    private OrdersAdapter.OnClickListener orderOnClickListener;
    private OrdersAdapter.OnLongClickListener orderOnLongClickListener;
    /**
     * True while a next-page request started from scrolling is in flight; the scroll listener
     * checks it so repeated scroll events do not request the same page twice. It is cleared in
     * onOrdersLoadFinished.
     */
    private boolean recyclerLoading;
    /**
     * Last page number requested, saved to and restored from the instance state so onResume
     * reloads the same page after recreation.
     */
    private IntStateVar page = new IntStateVar("ORDERS_PAGE", FIRST_PAGE_NUMBER);
    /**
     * Handle of the single orders request in flight; it is kept apart from compositeDisposable so
     * a new load can cancel just this request.
     */
    private Disposable ordersListDisposable;

    /**
     * Application-wide cache of loaded pages keyed by filter id, used to show something at once
     * when the first page of a filter is requested.
     */
    private OrdersListMemCache ordersListMemCache;
    /**
     * Orders of the current list keyed by id, so an order returned on two pages, or by both the
     * cache and the network, appears only once.
     */
    private HashMap<Long, OrderItem> ordersMap = new HashMap<>();

    private Handler handler;

    public static final String FTAG_FILTER_CHOOSER_DIALOG = "FTAG_FILTER_CHOOSER_DIALOG";
    public static final String FTAG_FREEZE_OFFERS_BULK_DIALOG = "FTAG_FREEZE_OFFERS_BULK_DIALOG";
    public static final String FTAG_FREEZE_OFFERS_BULK_PROGRESS_DIALOG = "FTAG_FREEZE_OFFERS_BULK_PROGRESS_DIALOG";
    public static final String FTAG_FREEZE_OFFERS_BULK_SUCCESS_DIALOG = "FTAG_FREEZE_OFFERS_BULK_SUCCESS_DIALOG";
    public static final String FTAG_FREEZE_OFFERS_BULK_ERROR_DIALOG = "FTAG_FREEZE_OFFERS_BULK_ERROR_DIALOG";

    private static final String FTAG_FILTER_NOT_FOUND = "FTAG_FILTER_NOT_FOUND";
    private static final String FTAG_LOW_BALANCE_INFO_DIALOG = "FTAG_LOW_BALANCE_INFO_DIALOG";
    private static final String FTAG_FULL_BLOCK_INFO_DIALOG = "FTAG_FULL_BLOCK_INFO_DIALOG";

    public static final String FTAG_UNFREEZE_OFFERS_BULK_DIALOG = "FTAG_UNFREEZE_OFFERS_BULK_DIALOG";
    public static final String FTAG_UNFREEZE_OFFERS_BULK_PROGRESS_DIALOG = "FTAG_UNFREEZE_OFFERS_BULK_PROGRESS_DIALOG";
    public static final String FTAG_UNFREEZE_OFFERS_BULK_ERROR_DIALOG = "FTAG_UNFREEZE_OFFERS_BULK_ERROR_DIALOG";
    public static final String FTAG_UNFREEZE_OFFERS_BULK_SUCCESS_DIALOG = "FTAG_UNFREEZE_OFFERS_BULK_SUCCESS_DIALOG";
    public static final String FTAG_ORDER_BOTTOM_SHEET_DIALOG = "FTAG_ORDER_BOTTOM_SHEET_DIALOG";
    /**
     * Groups the confirm, progress, success and failure dialog tags of the refund flow.
     */
    public static final DialogFTAGs FTAG_REFUND = new DialogFTAGs("FTAG_REFUND");

    public static final int FIRST_PAGE_NUMBER = 1;
    private static final String STATE_LONG_CLICKED_ORDER = "LONG_CLICKED_ORDER";
    /**
     * Order from the last long press; the refund dialogs and the refund request read it later, so
     * it is also saved in the instance state.
     */
    private OrderItem longClickedOrder;

    public void markPullToRefreshLoading() {
        recyclerLoading = true;
    }

    public void unmarkPullToRefreshLoading() {
        recyclerLoading = false;
    }

    /**
     * Disposes the current orders request, if any and not yet disposed, so its result can no
     * longer overwrite the list of a newer request.
     */
    public void unsubscribeFromPreviousOrdersListSubscription() {
        if (ordersListDisposable != null && !ordersListDisposable.isDisposed()) {
            ordersListDisposable.dispose();
        }
    }

    /**
     * With fromRefreshIntentService true, the activity starts in a new, cleared task; otherwise
     * CLEAR_TOP with SINGLE_TOP lets an existing instance receive the intent in onNewIntent.
     */
    public static void backToOrders(Context context, boolean fromRefreshIntentService, long filterId) {
        Intent intent = new Intent(context, OrdersActivity.class);
        intent.putExtra(OrdersActivity.EXTRA_REFRESH, fromRefreshIntentService);
        intent.putExtra(OrdersActivity.EXTRA_FILTER_ID, filterId);
        if (fromRefreshIntentService) {
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.orders_activity;
    }

    @NonNull
    private ArrayList<OrderItem> calcOrdersList() {
        ArrayList<OrderItem> orderItems = new ArrayList<>(ordersMap.values());
        sortByBumpedTimestampDesc(orderItems);
        return orderItems;
    }

    private void sortByBumpedTimestampDesc(ArrayList<OrderItem> orderItems) {
        Collections.sort(orderItems, new OrderByBumpedTimestampDesc());
    }

    /**
     * Sets up injection, the filter taken from the intent, the adapter with its paging scroll
     * listener, the bulk-offer bar and the reactive bindings. The orders list is loaded later,
     * from onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvovioApplication.component().inject(this);

        TorvovioApplication app = TorvovioApplication.getApp();

        profile = settings.getProfileItem();

        Analytics.logOpenOrdersScreen(getContext());

        // A contractor profile in the customer flavour cannot use this screen: the error screen
        // opens and this activity finishes before any views are bound.
        if (profile != null && UserTypeExt.isContractor(profile.getType()) && Config.CONFIG.CUSTOMER_FLAVOUR()) {
            ContractorErrorActivity.start(this);
            finish();
            return;
        }

        viewedOrders = app.getViewedOrders();
        viewedOrders.load();

        this.ordersListMemCache = this.getApp().getOrdersListMemCache();

        // Restores the page number first so the onResume load asks for the page shown before
        // recreation.
        page.load(savedInstanceState);
        // The long-pressed order is kept too, for the refund dialogs that survive recreation.
        if (savedInstanceState != null) {
            // Gson turns a missing or "null" string into null, so a null longClickedOrder saved
            // earlier comes back as null.
            longClickedOrder = new Gson().fromJson(savedInstanceState.getString(STATE_LONG_CLICKED_ORDER), OrderItem.class);
        }

        handler = new Handler();

        long filterId = getIntent().getLongExtra(EXTRA_FILTER_ID, Long.MIN_VALUE);
        String filterTitle = getIntent().getStringExtra(EXTRA_FILTER_TITLE);

        Timber.d("opening orders list for filter: %s - %s", filterId, filterTitle);

        // A filter id from the intent becomes the current filter of the section it belongs to, and
        // that section becomes current, before any view reads the settings.
        if (filterId != Long.MIN_VALUE) {
            FilterItem filterItem = obtainFilterWithIdAndTitle(filterId, filterTitle);
            String section = FilterItemExt.calcSection(filterItem);
            settings.setCurrentOrdersFilterForSection(section, filterItem);
            settings.setCurrentOrdersSection(section);
        }

        this.orderOnClickListener = this::onOrderClicked;
        this.orderOnLongClickListener = this::handleOrderLongClick;

        this.ordersEmptyView = (CustomEmptyView) findViewById(R.id.empty_view);

        this.ordersAdapter = new OrdersAdapter(OrdersActivity.this, getApp().getViewedOrders(), settings, orderOnClickListener);
        ordersAdapter.setOnLongClickListener(orderOnLongClickListener);

        // Starts with paging unlocked so the first scroll to the end can request the next page.
        unmarkPullToRefreshLoading();
        recyclerView = (RecyclerView) findViewById(R.id.orders_recycler_view);

        recyclerLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setAdapter(ordersAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Timber.d("onScrolled %s %s", dx, dy);
                Timber.d("recyclerLoading %s", recyclerLoading);
                // Requests a page only when none is loading, the adapter still shows its loader
                // row, and that last row is visible.
                if (!recyclerLoading) {
                    int lastVisibleItem = recyclerLayoutManager.findLastVisibleItemPosition();
                    Timber.d("Last item visible: %s", lastVisibleItem);

                    if (ordersAdapter.isShowNextPageLoader() && lastVisibleItem == ordersAdapter.getItemCount() - 1) {
                        // The next page number comes from the rows shown. For example, if the page
                        // size were 20 and 40 rows were shown, page 3 would be requested. Rows
                        // that are not orders, such as the loader, are counted too, which integer
                        // division absorbs as long as there are fewer of them than a page.
                        page.value = (ordersAdapter.getItemCount() / GetOrdersOperation.PAGE_SIZE) + 1;
                        Timber.d("LAST item reached. requesting new page: %s", page.value);
                        markPullToRefreshLoading();
                        listOrders(OrdersActivity.this.page.value, false);
                    }
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.cyan, R.color.orange);
        swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);

        currentFilterTitle = (TextView) findViewById(R.id.current_filter_title);

        editFilterIcon = (ImageView) findViewById(R.id.edit_filter_icon);
        editFilterIcon.setOnClickListener(this::onEditFilterClicked);

        fullBlockInfoText = findViewById(R.id.full_block_info);
        // The text is HTML, and LinkMovementMethod makes its links clickable.
        fullBlockInfoText.setText(HtmlCompat.fromHtml(getString(R.string.unfreeze_error_full_block_info)));
        fullBlockInfoText.setMovementMethod(LinkMovementMethod.getInstance());

        bulkOffersButtonsPart = findViewById(R.id.bulf_offers_buttons_part);
        freezeBulkButton = findViewById(R.id.freeze_bulk_button);
        unfreezeBulkButton = findViewById(R.id.unfreeze_bulk_button);
        freezeBulkButton.setOnClickListener(this::onFreezeBulkClicked);
        unfreezeBulkButton.setOnClickListener(this::onUnfreezeBulkClicked);

        orderAddButton = findViewById(R.id.create_order_button);
        orderAddButton.setOnClickListener(this::onAddOrderClicked);

        refreshFilterTitle();
        updateFreezeButtonsBar();
        startFcmRegistrationService();

        // Asks the API client about filters and passes the boolean result to
        // onOnlyPublishedFilterLoaded on the main thread. The only-published switch visibility and
        // the region filter suggestion depend on it.
        compositeDisposable.add(torvovioClient
                .hasFilters()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOnlyPublishedFilterLoaded,
                        Timber::e));

        showOnlyPublished = findViewById(R.id.only_published_switch);
        // The switch state is set before the subscription below, and skipInitialValue drops the
        // state emitted on subscribe, so only a user toggle triggers a reload.
        showOnlyPublished.setChecked(settings.showOnlyPublishedOrders());

        addDisposable(RxCompoundButton.checkedChanges(showOnlyPublished)
                .skipInitialValue()
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShowOnlyPublishedChanged,
                        this::onOnlyPublishedError));

        // The only-published switch is meant for contractors outside the customer flavour;
        // setOnlyPublishedFilterViewVisibility applies the same rule per filter later.
        if (!UserTypeExt.isContractor(profile.getType()) || Config.CONFIG.CUSTOMER_FLAVOUR()) {
            showOnlyPublished.setVisibility(View.GONE);
        }

        if (!settings.isPromoWasShown()) {
            showPromo();
        }

        // A section passed in the intent becomes current, and its stored filter is chosen, which
        // also triggers a first-page load.
        if (getIntent().hasExtra(EXTRA_SECTION)) {
            String filter = getIntent().getStringExtra(EXTRA_SECTION);
            settings.setCurrentOrdersSection(filter);
            FilterItem filterItem = settings.getCurrentOrdersSectionAndFilter().filter;
            onFilterChosen(filterItem);
        }
    }

    private boolean isFiltered(long selectedFilter) {
        boolean customerFlavour = Config.CONFIG.CUSTOMER_FLAVOUR();
        return customerFlavour ?
                selectedFilter != FilterItem.MY_ORDERS_FILTER.getId() :
                selectedFilter != FilterItem.ALL_ORDERS_FILTER.getId();
    }

    /**
     * True when the current filter is the orders-with-my-offers filter, the only filter that shows
     * the bulk offers bar.
     */
    private boolean isMyOffers() {
        return settings.getCurrentOrdersSectionAndFilter().filter.getId() == FilterItem.ORDERS_WITH_MY_OFFERS_FILTER.getId();
    }

    private void showOrdersList(ArrayList<OrderItem> orders) {
        showOrders(orders);
    }

    /**
     * Runs after each orders request terminates, with success or failure, so the refresh spinner
     * always stops and scroll paging unlocks.
     */
    private void onOrdersLoadFinished() {
        swipeRefreshLayout.setRefreshing(false);
        unmarkPullToRefreshLoading();
    }

    /**
     * Merges the page into the id-keyed map, caches it under its filter, and redraws the whole
     * sorted list, not just the new rows. An empty result shows the empty view for the filter. The
     * add-order button is shown only for the my-orders filter. On the last page, the loader row is
     * removed so scrolling stops requesting pages.
     */
    private void onOrdersPageLoaded(long filterId, OrdersListPage ordersPage) throws Exception {
        for (OrderItem order : ordersPage) {
            ordersMap.put(order.getId(), order);
        }

        ordersListMemCache.put(filterId, ordersPage);

        ArrayList<OrderItem> orderItems = calcOrdersList();

        if (orderItems.isEmpty()) {
            showEmpty(filterId);
        } else {
            orderAddButton.setVisibility(
                    (filterId == FilterItem.MY_ORDERS_FILTER.getId()) ? View.VISIBLE : View.GONE
            );
            showOrdersList(orderItems);
        }

        if (ordersPage.isLastPage()) {
            ordersAdapter.setShowNextPageLoader(false);
        }
    }

    /**
     * Retries the page that failed, without scrolling, from the retry button of the empty view.
     */
    public void onRetryClicked(int pageNum, View v) {
        listOrders(pageNum, false);
    }

    /**
     * Builds a lookup by category id; if ids repeat, the last item wins, and an empty list gives
     * an empty map.
     */
    public static Map mapBudgetCategories(List<BudgetCategoryItem> budgetCategoryItems) throws Exception {
        HashMap<Long, BudgetCategoryItem> categoryItemHashMap = new HashMap<>();

        for (BudgetCategoryItem item : budgetCategoryItems) {
            categoryItemHashMap.put(item.getId(), item);
        }

        return categoryItemHashMap;
    }

    private void applyBudgetCategories(Map budgetCategoryItemMap) throws Exception {
        this.ordersAdapter.setBudgetCategories(budgetCategoryItemMap);
    }

    private void onOrderClicked(OrderItem order) {
        dtoast("Order: " + order.getId());
        viewedOrders.setOrderViewed(order.getId());
        OrderActivity.start(order.getId(), this);
    }

    /**
     * The order is remembered even when no refund is possible. The bottom sheet opens only when
     * the order has offer info whose lead refund status is exactly "refund_request_available".
     */
    private void handleOrderLongClick(OrderItem order) {
        longClickedOrder = order;
        OrderItem.MyOfferInfo offerInfo = order.getMyOfferInfo();
        boolean canBeRefunded = offerInfo != null && "refund_request_available".equals(offerInfo.getLeadRefundStatus());
        if (!canBeRefunded) {
            return;
        }

        dtoast("Order can be refunded: " + order.getId());

        OrderBottomSheetDialogFragment bottomSheetDialogFragment = new OrderBottomSheetDialogFragment();
        bottomSheetDialogFragment.show(getSupportFragmentManager(), FTAG_ORDER_BOTTOM_SHEET_DIALOG);
    }

    /**
     * Pull-to-refresh reloads from the first page and scrolls to the top, which also turns the
     * next-page loader back on.
     */
    private void onSwipeRefresh() {
        listOrders(FIRST_PAGE_NUMBER, true);
    }

    private void onEditFilterClicked(View v) {
        FilterEditorActivity.editFilter(this, settings.getCurrentOrdersSectionAndFilter().filter.getId());
    }

    /**
     * The bulk dialogs get the count stored in settings, the same count shown on the button by
     * updateFreezeButtonsBar.
     */
    private void onFreezeBulkClicked(View v) {
        int availableOffersBulkOperationCount = settings.getFreezableOffersCount();
        FreezeOffersBulkDialogFragment.newInstance(availableOffersBulkOperationCount)
                .show(getSupportFragmentManager(), FTAG_FREEZE_OFFERS_BULK_DIALOG);
    }

    private void onUnfreezeBulkClicked(View v) {
        int availableOffersBulkOperationCount = settings.getUnFreezableOffersCount();
        UnfreezeOffersBulkDialogFragment.newInstance(availableOffersBulkOperationCount)
                .show(getSupportFragmentManager(), FTAG_UNFREEZE_OFFERS_BULK_DIALOG);
    }

    private void onAddOrderClicked(View v) {
        Analytics.logUniversalAddNewOrderButton(getContext());
        Analytics.logOnTapAddNewOrderPlusButton(getContext());
        OrderEditActivity.createOrder(this);
    }

    /**
     * Syncs the only-published switch to the current filter, then may suggest a region filter.
     * That happens only on the all-orders filter with a false result, and only when no suggestion
     * time is stored (0) or DateUtils.isNextDay reports a new day since the last one. The
     * suggestion needs a contractor profile.
     */
    private void onOnlyPublishedFilterLoaded(Boolean showOnlyPublishedOrders) throws Exception {
        FilterItem currentFilter = settings.getCurrentOrdersSectionAndFilter().filter;
        long currentFilterId = currentFilter.getId();
        setOnlyPublishedFilterViewVisibility(currentFilterId);

        boolean currentFilterIsAllOrders = currentFilterId == FilterItem.ALL_ORDERS_FILTER.getId();
        if (currentFilterIsAllOrders && !showOnlyPublishedOrders) {
            long lastShowTime = settings.getMainRegionFilterSuggestLastShowTime();
            if (lastShowTime == 0 || DateUtils.isNextDay(new Date(), new Date(lastShowTime))) {
                if (profile != null && profile.getContractor() != null) {
                    MainRegionFilterSuggestDialogFragment fragment = MainRegionFilterSuggestDialogFragment.newInstance(profile.getContractor().getRegionId());

                    // Runs pending transactions so a promo dialog that was just shown can be found
                    // by its tag; the suggestion is skipped while the promo is up, so the two
                    // dialogs never stack.
                    getSupportFragmentManager().executePendingTransactions();
                    if (getSupportFragmentManager().findFragmentByTag("PROMO_FRAGMENT_TAG") == null) {
                        fragment.show(getSupportFragmentManager(), "NewContractorFilterDialogFragment");
                    }
                }
            }
        }
    }

    /**
     * Persists the switch, then drops every cached filter's pages, because they were loaded under
     * the old setting, and reloads from page 1.
     */
    private void onShowOnlyPublishedChanged(Boolean isChecked) throws Exception {
        settings.setShowOnlyPublishedOrders(isChecked);

        ordersListMemCache.clear();
        page.value = FIRST_PAGE_NUMBER;
        listOrders(FIRST_PAGE_NUMBER, true);
    }

    /**
     * On an error in the switch stream, the switch is turned off.
     */
    private void onOnlyPublishedError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        showOnlyPublished.setChecked(false);
    }

    /**
     * The switch is visible only when the user may use it at all (contractor, not the customer
     * flavour) and the filter is all-orders or a custom filter; otherwise it is gone.
     */
    private void setOnlyPublishedFilterViewVisibility(long filterId) {
        boolean currentFilterIsAllOrders = filterId == FilterItem.ALL_ORDERS_FILTER.getId();
        boolean currentFilterIsCustomFilter = FilterItem.isCustomFilter(filterId);

        boolean onlyPublishedFilterHidden = !UserTypeExt.isContractor(profile.getType()) || Config.CONFIG.CUSTOMER_FLAVOUR();
        if (!onlyPublishedFilterHidden) {
            if (currentFilterIsAllOrders || currentFilterIsCustomFilter) {
                showOnlyPublished.setVisibility(View.VISIBLE);
            } else {
                showOnlyPublished.setVisibility(View.GONE);
            }
        } else {
            showOnlyPublished.setVisibility(View.GONE);
        }
    }

    private boolean onChooseFilterMenuClicked(MenuItem item) {
        showFilterChooserDialog();
        // Returning false leaves the menu click unconsumed, so normal menu handling still runs
        // after the dialog opens.
        return false;
    }

    /**
     * Closes the progress dialog and shows an error with the given title; only a DetailedError
     * supplies a message text, any other error leaves the message null.
     */
    private void onFreezeBulkFailed(int titleResId, Throwable throwable) throws Exception {
        Log.i(TAG, "offers bulk freezing/deleting  failed");
        dismissDialog(FTAG_FREEZE_OFFERS_BULK_PROGRESS_DIALOG);

        final String message;

        if (throwable instanceof DetailedError) {
            message = ((DetailedError) throwable).getMessage();
        } else {
            message = null;
        }

        MessageDialogFragment.newInstance(
                getString(titleResId),
                message
        )
                .show(getSupportFragmentManager(), FTAG_FREEZE_OFFERS_BULK_ERROR_DIALOG);
    }

    /**
     * Marks the remembered order locally as "refund_requested", so a later long press on it no
     * longer offers a refund. It then swaps the progress dialog for the success dialog. The result
     * value is not used.
     */
    private void onRefundSucceeded(FragmentManager fragmentManager, Object ignore) throws Exception {
        OrderItem.MyOfferInfo myOfferInfo = longClickedOrder.getMyOfferInfo();
        myOfferInfo.setLeadRefundStatus("refund_requested");
        DialogFTAGs dialogTag = FTAG_REFUND;
        dismissDialog(dialogTag.PROGRESS_DIALOG);
        MessageDialogFragment.newInstance(getString(R.string.refund_success_dialog_title)
                , getString(R.string.refund_success_dialog_message)
                , getString(R.string.dialog_button_ok)
                , null
                , true).show(fragmentManager, dialogTag.SUCCESS_DIALOG);
    }

    /**
     * Swaps the refund progress dialog for a failure dialog with a readable message built from the
     * error by HumanReadableError.
     */
    private void onRefundFailed(FragmentManager fragmentManager, Throwable throwable) throws Exception {
        DialogFTAGs dialogTag = FTAG_REFUND;
        dismissDialog(dialogTag.PROGRESS_DIALOG);

        String message = HumanReadableError.humanReadableError(getContext(), throwable);

        MessageDialogFragment.newInstance(getString(R.string.refund_failed_dialog_title), message)
                .show(fragmentManager, dialogTag.FAIL_DIALOG);
    }

    private void onUnfreezeBulkSucceeded() throws Exception {
        dismissDialog(FTAG_UNFREEZE_OFFERS_BULK_PROGRESS_DIALOG);

        MessageDialogFragment.newInstance(
                getString(R.string.unfreeze_offer_bulk_success_dialog_title),
                getString(R.string.unfreeze_offer_bulk_success_dialog_message),
                getString(R.string.dialog_button_ok),
                null,
                true
        )
                .show(getSupportFragmentManager(), FTAG_UNFREEZE_OFFERS_BULK_SUCCESS_DIALOG);
    }

    /**
     * The error dialog is chosen in order: a profile with an "is_full" block gets the full-block
     * dialog with a support link, then a balance of zero or less gets the low-balance dialog, and
     * only otherwise the generic error with the DetailedError message, if any.
     */
    private void onUnfreezeBulkError(Throwable throwable) throws Exception {
        Log.i(TAG, "offers bulk unfreezing  failed");
        dismissDialog(FTAG_UNFREEZE_OFFERS_BULK_PROGRESS_DIALOG);

        final String message;

        if (throwable instanceof DetailedError) {
            message = ((DetailedError) throwable).getMessage();
        } else {
            message = null;
        }

        if (profile.hasBlock("is_full")) {
            showFullBlockInfoDialog();
        } else if (profile.getBalanceSumAmount() <= 0) {
            showLowBalanceInfoDialog();
        } else {
            MessageDialogFragment.newInstance(
                    getString(R.string.unfreezing_offers_bulk_error_dialog_title),
                    message
            )
                    .show(getSupportFragmentManager(), FTAG_UNFREEZE_OFFERS_BULK_ERROR_DIALOG);
        }
    }

    /**
     * Reached from the empty view's button; unlike the floating add button it logs no analytics.
     */
    private void onEmptyAddOrderClicked(View v) {
        OrderEditActivity.createOrder(this);
    }

    private void onEditFilterEmptyClicked(View v) {
        FilterEditorActivity.editFilter(OrdersActivity.this, settings.getCurrentOrdersSectionAndFilter().filter.getId());
    }

    private void showPromoDialog(String promoUrl) throws Exception {
        // The "PROMO_FRAGMENT_TAG" tag is the one onOnlyPublishedFilterLoaded looks up to avoid
        // showing its suggestion over the promo.
        PromoDialogFragment.newInstance(promoUrl).show(getSupportFragmentManager(), "PROMO_FRAGMENT_TAG");
    }

    /**
     * Loads one page for the filter current at call time. The filter id is captured up front, so
     * the page is stored under that id even if the filter changes later.
     */
    private void listOrders(final int pageNo, boolean shouldScrollToTop) {
        // Only one orders request may be live; without this, a slower older response could merge
        // orders of another filter or page into the map.
        unsubscribeFromPreviousOrdersListSubscription();

        long currentFilterId = settings.getCurrentOrdersSectionAndFilter().filter.getId();
        if (currentFilterId == FilterItem.ORDERS_WITH_MY_OFFERS_FILTER.getId()) {
            // The my-offers filter also refreshes the offers summary.
            torvovioClient.prefetchOffersSummary();
        }

        Timber.d("loading page: %s scrollToTop: %s", pageNo, shouldScrollToTop);

        if (shouldScrollToTop) {
            recyclerView.getLayoutManager().scrollToPosition(0);
            ordersAdapter.setShowNextPageLoader(true);
        }

        // Page 1 starts a new list: the map is cleared and filled from the cache for this filter,
        // so cached orders appear at once and later pages from another filter never remain.
        if (pageNo == FIRST_PAGE_NUMBER) {
            ordersMap.clear();

            ordersMap.putAll(ordersListMemCache.getCachedItems(currentFilterId));

            ArrayList<OrderItem> orderItems = calcOrdersList();

            // Posting defers the redraw to the next main-loop pass instead of doing it inside the
            // current call.
            handler.post(() -> showOrdersList(orderItems));
        }

        Timber.d("loading page: %s", pageNo);

        // The result is handled here with no observeOn, so the handlers touch views on whatever
        // thread getOrdersObs delivers on.
        ordersListDisposable = torvovioClient.getOrdersObs(currentFilterId, pageNo)
                .doAfterTerminate(this::onOrdersLoadFinished)
                .subscribe(ordersPage -> onOrdersPageLoaded(currentFilterId, ordersPage),
                        throwable -> {
                            Timber.e(throwable, "loading orders failed" + " filterId: %s %s", currentFilterId, pageNo);
                            // A filter that no longer exists gets a dialog and a switch to the
                            // all-orders filter, which starts a new first-page load; errors other
                            // than the two handled here are only logged.
                            if (throwable instanceof GetOrdersOperation.FilterNotFound) {
                                MessageDialogFragment.newInstance(
                                        getString(R.string.filter_not_found_dialog_title),
                                        getString(R.string.filter_not_found_dialog_message),
                                        getString(R.string.filter_not_found_dialog_ok_btn),
                                        null,
                                        false)
                                        .show(getSupportFragmentManager(), FTAG_FILTER_NOT_FOUND);

                                onFilterChosen(FilterItem.ALL_ORDERS_FILTER);
                            } else if (throwable instanceof ru.torvovio.app.api.errors.UnknownError) {
                                // The retry button repeats the same page number that failed.
                                ordersEmptyView.showError(R.string.generic_network_unavailable_title, v -> onRetryClicked(pageNo, v));
                            }
                        }
                );
    }

    /**
     * Asks for budget categories with a fixed set of fields, builds the id map on the computation
     * scheduler, and hands it to the adapter on the main thread.
     */
    private void loadBudgetCategories() {
        addDisposable(torvovioClient.getBudgetCategoriesObs(false,
                "cost",
                "options",
                "min_budget",
                "max_budget",
                "is_major")
                .toList()
                .observeOn(Schedulers.computation())
                .map(OrdersActivity::mapBudgetCategories)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyBudgetCategories, Timber::e)
        );
    }

    @NonNull
    private FilterItem obtainFilterWithIdAndTitle(long filterId, String filterTitle) {
        for (FilterItem specialFilter : FilterItem.ALL_SPECIAL_FILTERS) {
            if (filterId == specialFilter.getId()) return specialFilter;
        }
        JSONObject filterJsonObj = new JSONObject();
        try {
            filterJsonObj.put("id", filterId);
            filterJsonObj.put("title", filterTitle);
            return FilterItem.fromJsonObject(filterJsonObj);
        } catch (JSONException jsonException) {
            throw new RuntimeException(jsonException);
        }
    }

    private void showFilterChooserDialog() {
        FilterChooserFragment chooserFragment = FilterChooserFragment.newInstance();
        chooserFragment.show(getSupportFragmentManager(), FTAG_FILTER_CHOOSER_DIALOG);
    }

    private void showFullBlockInfoDialog() {
        MessageDialogFragment.newInstance(this,
                R.string.dialog_title_attention,
                R.string.unfreeze_error_dialog_full_block,
                R.string.unfreeze_error_dialog_full_block_support_link,
                R.string.dialog_button_cancel,
                false)
                .show(getSupportFragmentManager(), FTAG_FULL_BLOCK_INFO_DIALOG);
    }

    /**
     * Builds the message from a plurals resource using Russian resources, with the unfreezable
     * offer count as both the quantity and the format argument. For example, a count of 3 selects
     * the plural form for 3 and inserts 3.
     */
    private void showLowBalanceInfoDialog() {
        String message = LocalizationUtils
                .getRussianResources(getContext())
                .getQuantityString(
                        R.plurals.offers_will_be_unfrozen_after_refill_balance_template,
                        settings.getUnFreezableOffersCount(),
                        settings.getUnFreezableOffersCount()
                );

        MessageDialogFragment.newInstance(
                getString(R.string.dialog_title_attention),
                message,
                getString(R.string.balance_refill),
                getString(R.string.dialog_button_cancel),
                false)
                .show(getSupportFragmentManager(), FTAG_LOW_BALANCE_INFO_DIALOG);
    }

    /**
     * The promo URL request depends on the profile type; the dialog opens with the returned URL,
     * and errors are only logged.
     */
    private void showPromo() {
        addDisposable(torvovioClient.getPromoUrl(profile.getType())
                .subscribe(this::showPromoDialog,
                        Timber::e));
    }

    @Override
    public void onFilterChosen(FilterItem chosenFilter) {
        settings.setCurrentOrdersFilterForSection(settings.getCurrentOrdersSectionAndFilter().section, chosenFilter);

        setOnlyPublishedFilterViewVisibility(chosenFilter.getId());
        refreshFilterTitle();
        dtoast(chosenFilter.getTitle());
        page.value = OrdersActivity.FIRST_PAGE_NUMBER;
        listOrders(OrdersActivity.FIRST_PAGE_NUMBER, true);
    }

    @Override
    public void onCreateNewFilterPressed() {
        FilterEditorActivity.createNewFilter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.orders_list_actionbar, menu);

        MenuItem menuItem = menu.findItem(R.id.choose_filter);
        tintIcon(menuItem, R.color.action_bar_icons_color);
        menuItem.setOnMenuItemClickListener(this::onChooseFilterMenuClicked);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The list request is disposed separately because it is not part of compositeDisposable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unsubscribeFromPreviousOrdersListSubscription();
        compositeDisposable.dispose();
    }

    @Override
    public void onFreezeOffersBulkAccepted(String ftag, boolean deleteCompletely) {
        final int successDialogTitle;
        final int successDialogMessage;
        final int errorDialogTitle;
        if (deleteCompletely) {
            successDialogTitle = R.string.delete_offer_bulk_success_dialog_title;
            successDialogMessage = R.string.delete_offer_bulk_success_dialog_message;
            errorDialogTitle = R.string.delete_offers_bulk_error_dialog_title;
        } else {
            successDialogTitle = R.string.freeze_offer_bulk_success_dialog_title;
            successDialogMessage = R.string.freeze_offer_bulk_success_dialog_message;
            errorDialogTitle = R.string.freezing_offers_bulk_error_dialog_title;
        }

        String progressDialogTitle = getString(deleteCompletely ?
                R.string.delete_offer_bulk_progress_dialog_title :
                R.string.freeze_offer_bulk_progress_dialog_title);

        ProgressDialogFragment.newInstance(progressDialogTitle).show(getSupportFragmentManager(),
                FTAG_FREEZE_OFFERS_BULK_PROGRESS_DIALOG);

        Completable freezeOffersBulk =
                torvovioClient
                        .freezeOffersBulkObs(deleteCompletely)
                        .delay(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(torvovioClient.scheduler())
                        .observeOn(AndroidSchedulers.mainThread());

        addDisposable(freezeOffersBulk.subscribe(() -> {
                    dismissDialog(FTAG_FREEZE_OFFERS_BULK_PROGRESS_DIALOG);
                    MessageDialogFragment.newInstance(
                            getString(successDialogTitle),
                            getString(successDialogMessage),
                            getString(R.string.dialog_button_ok),
                            null,
                            true)
                            .show(getSupportFragmentManager(), FTAG_FREEZE_OFFERS_BULK_SUCCESS_DIALOG);
                }
                , throwable -> onFreezeBulkFailed(errorDialogTitle, throwable)
        ));

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The filter chooser action appears only in the section named "SECTION_ALL_ORDERS";
        // refreshFilterTitle calls invalidateOptionsMenu so this check runs again after filter
        // changes.
        menu.findItem(R.id.choose_filter).setVisible("SECTION_ALL_ORDERS".equals(settings.getCurrentOrdersSectionAndFilter().section));

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onMessageDialogOk(String ftag) {
        if (ftag.equals(FTAG_FILTER_NOT_FOUND)) dtoast("goto all orders filter");
        if (ftag.equals(FTAG_FREEZE_OFFERS_BULK_SUCCESS_DIALOG) || ftag.equals(FTAG_UNFREEZE_OFFERS_BULK_SUCCESS_DIALOG)) {
            torvovioClient.prefetchOffersSummary();
        }

        if (ftag.equals(FTAG_FULL_BLOCK_INFO_DIALOG)) {
            SupportMessageActivity.start(getContext());
        }

        if (ftag.equals(FTAG_LOW_BALANCE_INFO_DIALOG)) {
            PaymentActivity.start(getContext());
        }
    }

    @Override
    public void onMessageDialogNegative(String ftag) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        boolean shouldScrollToTop = intent.getBooleanExtra(EXTRA_REFRESH, false);

        if (shouldScrollToTop) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * Delivered on the main thread while the activity is registered on the event bus, between
     * onResume and onPause; it refreshes the bulk button counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffersFrozenStateChanged(OffersFrozenStateChangedEvent event) {
        Timber.d("onOffersFrozenStateChanged");
        updateFreezeButtonsBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        getApp().getEventBus().register(this);

        Date now = new Date();
        persistentSettings.addUsageDay(now);

        listOrders(page.value, false);
        refreshFilterTitle();
        loadBudgetCategories();
        torvovioClient.prefetchOffersSummary();

        if (!UserTypeExt.isContractor(settings.getUserType())) {
            long currentFilter = settings.getCurrentOrdersSectionAndFilter().filter.getId();
            // For non-contractors, an analytics event marks that the my-orders list was opened.
            if (currentFilter == FilterItem.MY_ORDERS_FILTER.getId()) Analytics.logMyOrdersOpened(getContext());
        }

    }

    @Override
    public void onPause() {
        // Unregisters before the superclass pauses, pairing the register call in onResume so the
        // activity gets no bus events while paused.
        getApp().getEventBus().unregister(this);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Viewed orders, the page number and the long-pressed order are written before the
        // superclass saves the state.
        viewedOrders.persist();

        page.store(outState);
        // Gson writes a null order as the string "null", which restores as null in onCreate.
        outState.putString(STATE_LONG_CLICKED_ORDER, new Gson().toJson(longClickedOrder));

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onUnfreezeOffersBulkAccepted(String ftag) {
        ProgressDialogFragment.newInstance(getString(R.string.unfreeze_offer_bulk_progress_dialog_title))
                .show(getSupportFragmentManager(), FTAG_UNFREEZE_OFFERS_BULK_PROGRESS_DIALOG);

        Completable unfreezeOffersBulk =
                torvovioClient
                        .unfreezeOffersBulkObs()
                        .delay(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(torvovioClient.scheduler())
                        .observeOn(AndroidSchedulers.mainThread());

        addDisposable(unfreezeOffersBulk.subscribe(this::onUnfreezeBulkSucceeded, this::onUnfreezeBulkError));
    }

    @Override
    public void onUnreadCountUpdated(UnreadMessagesCountUpdated event) {
        updateUnreadCount();
    }

    /**
     * Derives the header from the current filter. The title text shows only for contractors
     * outside my-orders; the edit icon only for editable filters outside my-orders; the bulk bar
     * only on the my-offers filter; and the toolbar title switches on my-orders.
     */
    public void refreshFilterTitle() {
        FilterItem currentFilter = settings.getCurrentOrdersSectionAndFilter().filter;
        long currentFilterId = currentFilter.getId();

        boolean myFilter = currentFilterId == FilterItem.MY_ORDERS_FILTER.getId();

        // The full-block text is hidden here and shown again only by updateFreezeButtonsBar.
        fullBlockInfoText.setVisibility(View.GONE);
        currentFilterTitle.setText(FilterItemExt.getTitle(currentFilter, this));

        currentFilterTitle.setVisibility(!myFilter && UserTypeExt.isContractor(settings.getUserType()) ? View.VISIBLE : View.GONE);
        editFilterIcon.setVisibility(!myFilter && FilterItemExt.isEditable(currentFilter) ? View.VISIBLE : View.GONE);
        bulkOffersButtonsPart.setVisibility(currentFilterId == FilterItem.ORDERS_WITH_MY_OFFERS_FILTER.getId() ? View.VISIBLE : View.GONE);
        toolbar.setTitle(myFilter ? R.string.my_orders_filter : R.string.orders_activity_label);

        invalidateOptionsMenu();
    }

    @Override
    public void showEmpty(long filterId) {
        if (filterId == FilterItem.MY_ORDERS_FILTER.getId() || filterId == FilterItem.ALL_ORDERS_FILTER.getId()) {
            ordersEmptyView.setOnClickListener(this::onEmptyAddOrderClicked);
            ordersEmptyView.showEmpty(R.string.orders_empty_list_text);
            ordersEmptyView.setButtonText(R.string.orders_empty_list_button_text);
        } else if (filterId == FilterItem.ORDERS_WITH_MY_OFFERS_FILTER.getId()) {
            ordersEmptyView.showEmpty(R.string.orders_empty_list_no_offers_text);
            ordersEmptyView.hideButton();
        } else if (filterId == FilterItem.CONTRACTOR_INVITED_ORDERS_FILTER.getId()) {
            ordersEmptyView.showEmpty(R.string.orders_empty_list_filter_text);
            ordersEmptyView.hideButton();
        } else {
            ordersEmptyView.setOnClickListener(this::onEditFilterEmptyClicked);
            ordersEmptyView.showEmpty(R.string.orders_empty_list_filter_text);
            ordersEmptyView.setButtonText(R.string.orders_empty_list_filter_button_text);
        }
    }

    @Override
    public void showOrders(List<OrderItem> orders) {
        ordersEmptyView.showContent();
        ordersAdapter.setOrders(orders);
    }

    @Override
    public void showProgress(boolean loading) {
        swipeRefreshLayout.setRefreshing(loading);
    }

    public void startFcmRegistrationService() {
        // Start IntentService to register this application with FCM.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

    /**
     * Labels each bulk button with its available count and enables it only for a count above zero.
     * For example, 0 freezable offers give the plain label and a disabled button.
     */
    public void updateFreezeButtonsBar() {
        int availableOffersBulkFreezeOperationCount = settings.getFreezableOffersCount();
        int availableOffersBulkUnfreezeOperationCount = settings.getUnFreezableOffersCount();
        int availableOffersBulkDeleteOperationCount = settings.getDeletableOffersCount();
        int totalUserBlocks = settings.getBlockedUserCount();

        if (availableOffersBulkFreezeOperationCount > 0) {
            freezeBulkButton.setText(getString(R.string.freeze_all_offers_num, availableOffersBulkFreezeOperationCount));
            freezeBulkButton.setEnabled(true);
        } else {
            freezeBulkButton.setText(R.string.freeze_all_offers);
            freezeBulkButton.setEnabled(false);
        }

        if (availableOffersBulkUnfreezeOperationCount > 0) {
            unfreezeBulkButton.setText(getString(R.string.unfreeze_all_offers_num, availableOffersBulkUnfreezeOperationCount));
            unfreezeBulkButton.setEnabled(true);
        } else {
            unfreezeBulkButton.setText(getString(R.string.unfreeze_all_offers));
            unfreezeBulkButton.setEnabled(false);
        }

        // The user counts as fully blocked when there is any block recorded (a count above zero or
        // an "is_full" block on the profile) and nothing can be frozen or unfrozen.
        boolean isUserFullBlocked = (totalUserBlocks > 0 || profile.hasBlock("is_full")) &&
                availableOffersBulkFreezeOperationCount == 0 &&
                availableOffersBulkUnfreezeOperationCount == 0;

        // The full-block notice appears only on the my-offers filter, where the bulk bar is shown.
        int infoVisibility = isMyOffers() && isUserFullBlocked ? View.VISIBLE : View.GONE;
        ViewCollections.set(fullBlockInfoText, ButterKnifeUtils.VISIBILITY, infoVisibility);
    }

    /**
     * Starts the list on a given filter, clearing activities above an existing instance and
     * allowing a start from outside an activity, with the filter id in the intent data as well as
     * the extras.
     */
    public static void start(Context context, long filterId, String filterTitle) {
        Intent intent = new Intent(context, OrdersActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // set the data
        intent.setData(Uri.parse("torvovio://filters/" + filterId));
        intent.putExtra(OrdersActivity.EXTRA_FILTER_ID, filterId);
        intent.putExtra(OrdersActivity.EXTRA_FILTER_TITLE, filterTitle);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, OrdersActivity.class);

        context.startActivity(intent);
    }

    /**
     * The string is put in as EXTRA_SECTION, which onCreate makes the current section.
     */
    public static void start(Context context, String filter) {
        Intent intent = new Intent(context, OrdersActivity.class);
        intent.putExtra(EXTRA_SECTION, filter);

        context.startActivity(intent);
    }

    @Override
    public void onRefundConfirmationConfirmed(String ftag) {
        final DialogFTAGs dialogTag = FTAG_REFUND;

        if (dialogTag.CONFIRM_DIALOG.equals(ftag)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ProgressDialogFragment.newInstance(getString(R.string.refund_progress_dialog_title))
                    .show(fragmentManager, dialogTag.PROGRESS_DIALOG);

            addDisposable(torvovioClient.refundLeadByOfferId(longClickedOrder.getId(), longClickedOrder.getMyOfferInfo().getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onRefundSucceeded(fragmentManager, result), throwable -> onRefundFailed(fragmentManager, throwable)));
        }
    }

    @Override
    public void onRefundConfirmationCanceled(String ftag) {

    }

    @Override
    public void onRefundClicked() {
        dismissDialog(FTAG_ORDER_BOTTOM_SHEET_DIALOG);
        RefundConfirmationDialogFragment.newInstance(true, longClickedOrder.getTitle()).show(getSupportFragmentManager(), FTAG_REFUND.CONFIRM_DIALOG);
    }
}
