/*
 * Shows the fields of one transaction's receipt as a list, fetched through torvovioClient when the
 * screen opens. start puts the transaction id into the intent, and onCreate injects the client,
 * reads the id, shows the loading state, sets up the list and starts the request. A result is
 * mapped to a field list and handed to the adapter on the main thread, while a failure switches
 * emptyView to its error state. Tapping emptyView runs the request again.
 */
package ru.torvovio.app.transactions.receipt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.santalu.emptyview.EmptyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.billing.transactions.Receipt;
import ru.torvovio.app.offer.send.SendOfferMapFunction;
import ru.torvovio.app.view.base.activity.BaseBindActivity;

import timber.log.Timber;

public class ReceiptActivity extends BaseBindActivity {

    private static final String EXTRA_TRANSACTION_ID = "EXTRA_TRANSACTION_ID";

    @Inject
    public TorvovioClient torvovioClient;

    @BindView(R.id.receipt_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    public EmptyView emptyView;

    private ReceiptAdapter adapter;
    /**
     * Long.MIN_VALUE means no id was passed, and while it holds, loadReceipt sends no request.
     */
    private long transactionId = Long.MIN_VALUE;

    @Override
    public int getLayout() {
        return R.layout.receipt_activity;
    }

    private void configureRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ReceiptAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on the main thread with the list built by RECEIPT_FIELDS; adapter must already exist,
     * so configureRecyclerView has to run before any result can arrive.
     */
    private void showReceipt(List fieldList) throws Exception {
        adapter.setItems(fieldList);
        emptyView.showContent();
    }

    /**
     * After this, emptyView shows the error state, and a tap on it reaches retryLoad through the
     * listener set in onCreate.
     */
    private void showReceiptError(Throwable throwable) throws Exception {
        emptyView.showError();
        Timber.e(throwable);
    }

    /**
     * Takes a View so it can serve as emptyView's click listener by method reference.
     */
    public void retryLoad(View view) {
        emptyView.showLoading();
        loadReceipt();
    }

    /**
     * With no id, nothing is requested and the loading state set in onCreate stays on screen.
     * Otherwise each call starts a new request whose subscription goes to addDisposable. The map
     * runs before observeOn, so the field mapping happens on the thread the client emits on, and
     * only the two callbacks run on the main thread.
     */
    private void loadReceipt() {
        if (transactionId != Long.MIN_VALUE) {
            addDisposable(torvovioClient.getReceiptOperation(transactionId)
                    .map((Function<Receipt, List>) SendOfferMapFunction.RECEIPT_FIELDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::showReceipt,
                            this::showReceiptError
                    ));
        }
    }

    public static void start(@NonNull Context context, long transactionId) {
        Intent startIntent = new Intent(context, ReceiptActivity.class);
        startIntent.putExtra(EXTRA_TRANSACTION_ID, transactionId);
        context.startActivity(startIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before loadReceipt, which uses torvovioClient.
        TorvovioApplication.component().inject(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The default keeps the no-id sentinel when the extra is absent.
            transactionId = getIntent().getExtras().getLong(EXTRA_TRANSACTION_ID, Long.MIN_VALUE);
        }

        emptyView.showLoading();

        // Must come before loadReceipt, because showReceipt writes into adapter.
        configureRecyclerView();
        emptyView.setOnClickListener(this::retryLoad);
        loadReceipt();
    }
}
