/*
 * Shows the deleted offers of one order, passed through the intent extra set by start. On creation
 * it injects the API client, wires the list, retry button and adapter, registers on the app event
 * bus and starts a load. Each load shows a spinner, fetches on the client's scheduler and returns
 * to the main thread, where it shows the list or the retry panel. Rejected or restored events for
 * the same order trigger a reload, and tapping an offer opens it in OfferActivity.
 */
package ru.torvovio.app.offers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.bus.OfferRejectedEvent;
import ru.torvovio.app.bus.OfferRestoredEvent;
import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.offer.OfferActivity;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

public class DeletedOffersActivity extends BaseActivity {

    /**
     * Intent extra that carries the order id; written by start and read in onCreate.
     */
    public static final String KEY_ORDER_ID = "KEY_ORDER_ID";

    @Inject
    public TorvovioClient torvovioClient;

    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerLayoutManager;

    private LinearLayout retryPart;
    private Button retryButton;
    private ProgressBar progressBar;

    /**
     * Replaced, not mutated, by each successful load; the adapter is given this same list
     * reference.
     */
    private List<OfferItem> offerItems = new ArrayList<>();
    private OffersAdapter offersAdapter;

    private long orderId;

    private TextView emptyIndicatorText;

    public static void start(Context context, long orderId) {
        Intent intent = new Intent(context, DeletedOffersActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvovioApplication.component().inject(this);
        setContentView(R.layout.deleted_offers_activity);
        // Without the extra, orderId becomes Long.MIN_VALUE, and that value is then sent to the
        // API and compared with event order ids.
        orderId = getIntent().getLongExtra(KEY_ORDER_ID, Long.MIN_VALUE);
        recyclerView = findViewById(R.id.recycler_view);
        retryPart = findViewById(R.id.retry_part);
        retryButton = findViewById(R.id.retry_button);
        progressBar = findViewById(R.id.loading_progress);
        retryButton.setOnClickListener(this::handleRetryClick);
        emptyIndicatorText = findViewById(R.id.empty_indicator_text);
        offersAdapter = new OffersAdapter();
        offersAdapter.setOnClickListener(this::handleOfferClick);
        recyclerLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setAdapter(offersAdapter);
        // Registration is needed for the @Subscribe methods to be called; it is undone in
        // onDestroy so the bus stops delivering to a destroyed activity.
        getApp().getEventBus().register(this);
        loadDeletedOffers();
    }

    @Override
    protected void onDestroy() {
        getApp().getEventBus().unregister(this);
        super.onDestroy();
    }

    private void loadDeletedOffers() {
        showLoading();
        // Results are observed on the main thread because both callbacks change views; the
        // subscription is handed to the base class through addDisposable.
        addDisposable(torvovioClient.getDeletedOffers(orderId)
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOffersLoaded, this::handleLoadError));
    }

    private void showErrorRetry() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        retryPart.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        retryPart.setVisibility(View.GONE);
    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        retryPart.setVisibility(View.GONE);
        // The empty-state text is only updated here, so the loading and error states leave it as
        // it was.
        emptyIndicatorText.setVisibility(offerItems.isEmpty() ? View.VISIBLE : View.GONE);
        fillDeletedOffers();
    }

    private void fillDeletedOffers() {
        offersAdapter.setOfferItems(offerItems);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfferRejected(OfferRejectedEvent event) {
        // Events for other orders are ignored, so only changes to this order's offers cause a
        // reload.
        if (orderId == event.orderId) {
            loadDeletedOffers();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfferRestored(OfferRestoredEvent event) {
        if (orderId == event.orderId) {
            loadDeletedOffers();
        }
    }

    public void handleRetryClick(View view) {
        loadDeletedOffers();
    }

    private void handleLoadError(Throwable e) {
        Timber.e(e, "loading deleted offers failed");
        showErrorRetry();
    }

    private void handleOffersLoaded(List<OfferItem> offerItems) {
        Timber.i("deleted offers loaded successfully");
        this.offerItems = offerItems;
        showContent();
    }

    private void handleOfferClick(OfferItem offerItem) {
        OfferActivity.viewOffer(getContext(), offerItem.getOrderId(), offerItem.getId());
        // Rebinds every row against the current list after opening the offer.
        offersAdapter.notifyDataSetChanged();
    }
}
