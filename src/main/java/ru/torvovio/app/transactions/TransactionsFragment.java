/*
 * Shows a paged list of billing transactions in a recycler view, with a state view for the empty,
 * loading, error and clear-filter states. The presenter pushes pages in through
 * updateTransactions. A scroll listener asks it for the next page once the last row is visible.
 * The flags recyclerLoading and hasNextPage guard that request, and loadedCount gives the page
 * number. Credit or debit filtering is applied on the adapter after each page that reaches it. The
 * host must implement OnClearTypeFilterListener. The presenter is injected in onCreate, and the
 * adapter exists only after onViewCreated has run configureRecyclerView.
 */
package ru.torvovio.app.transactions;

import android.content.Context;
import android.os.Bundle;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.billing.transactions.GetTransactionsOperation;
import ru.torvovio.app.api.billing.transactions.Transaction;
import ru.torvovio.app.di.DaggerTransactionsComponent;
import ru.torvovio.app.di.module.TransactionsModule;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.state.IntStateVar;
import ru.torvovio.app.transactions.receipt.ReceiptActivity;
import ru.torvovio.app.utils.span.Span;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;
import ru.torvovio.app.view.stateview.StateView;

import timber.log.Timber;

public class TransactionsFragment extends BaseBindFragment implements TransactionsContract.View {
    public static final String TAG = "TransactionsFragment";
    private static final int FIRST_PAGE_NUMBER = 1;
    public static final String ARG_FILTER_ID = "ARG_FILTER_ID";
    /**
     * Filter ids that performFiltration turns into the adapter's action type: all becomes null,
     * credit becomes "credit" and debit becomes "debit".
     */
    public static final int ARG_FILTER_ID_ALL = 0;
    public static final int ARG_FILTER_ID_CREDIT = 1;
    public static final int ARG_FILTER_ID_DEBIT = 2;


    @BindView(R.id.empty_view)
    public StateView emptyView;
    @BindView(R.id.transactions_recycler_view)
    public RecyclerView recyclerView;
    private TransactionsAdapter adapter;
    @Inject
    public TransactionsPresenter presenter;
    private OnClearTypeFilterListener callback;
    /**
     * Local copy of the filter id, updated by setFilterId even before the presenter exists, and
     * read on every performFiltration.
     */
    private int filterId = ARG_FILTER_ID_ALL;
    private int type = Integer.MIN_VALUE;
    private boolean hasNextPage = true;
    /**
     * True from a scroll-triggered request until updateTransactions or showError answers it. It
     * blocks repeat requests while a page is in flight, and it tells showError whether the failure
     * was a later page.
     */
    private boolean recyclerLoading = false;
    /**
     * Rows received since the last fresh page; the scroll listener derives the next page number
     * from it.
     */
    private int loadedCount = 0;
    private IntStateVar page = new IntStateVar("TRANSACTIONS_PAGE", FIRST_PAGE_NUMBER);

    public static TransactionsFragment newInstance(int filterId) {
        TransactionsFragment transactionsFragment = new TransactionsFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_FILTER_ID, filterId);
        transactionsFragment.setArguments(args);

        return transactionsFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host activity must implement OnClearTypeFilterListener; any other host fails here
        // with a ClassCastException that carries the host's description.
        try {
            this.callback = (OnClearTypeFilterListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnTypeSelectedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection passes this fragment as the view and the filter id from the arguments. The
        // presenter's constructor registers it as a lifecycle observer when the view is a
        // LifecycleOwner, and it loads page 1 on start.
        DaggerTransactionsComponent.builder()
                .appComponent(TorvovioApplication.component())
                .transactionsModule(new TransactionsModule(this, getFilterId()))
                .build()
                .inject(this);
    }

    @Override
    public int getLayout() {
        return R.layout.transactions_fragment;
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView.showEmpty();
        emptyView.setOnClickListener(this::onEmptyViewClick);

        configureRecyclerView();
    }

    /**
     * Receives each page from the presenter: freshData is set when page 1 was requested, and
     * filtered is set when a type filter is active. A page with exactly PAGE_SIZE rows leaves
     * paging open, and any shorter page ends it.
     */
    @Override
    public void updateTransactions(@NonNull List<Transaction> transactions, boolean freshData, boolean filtered) {

        // a full page holds 50 items
        this.hasNextPage = transactions.size() == GetTransactionsOperation.PAGE_SIZE;
        // A fresh page restarts the count and a later page adds to it, so pages of 30 and then 20
        // rows leave 50.
        loadedCount = freshData ? transactions.size() : loadedCount + transactions.size();

        // Only an empty first page shows the empty state. An empty later page takes the else
        // branch, which appends nothing but still clears recyclerLoading.
        if (transactions.isEmpty() && freshData) {
            if (filtered) {
                // With a type filter active, the empty text gets a separator and a clickable link
                // that resets the type and reloads page 1.
                Span emptyWithLinkSpan = Span.create(
                        Span.Node.text(
                                getString(R.string.funds_filter_types_empty)
                        ),
                        Span.Node.text(getString(R.string.line_separator)),

                        Span.Node.clickable(
                                Span.Node.text(
                                        getString(R.string.funds_filter_types_clear)
                                )
                        ).onClick(this::onUpdateClearFilterClick)

                );
                this.showEmptyWithLink(emptyWithLinkSpan);
            } else {
                emptyView.builder().setEmptyText(R.string.funds_filter_types_empty).show();
            }
        } else {
            adapter.addItems(transactions, freshData);

            recyclerLoading = false;

            performFiltration();

            emptyView.showContent();
        }
    }

    /**
     * Sets up the list and its paging. The span built here has no line separator and is shown
     * through the adapter's first callback; its link resets the type and reloads page 1.
     */
    private void configureRecyclerView() {
        Span emptyViewWithLinkSpan = Span.create(
                Span.Node.text(
                        getString(R.string.funds_filter_types_empty)
                ),
                Span.Node.clickable(
                        Span.Node.text(
                                getString(R.string.funds_filter_types_clear)
                        )
                ).onClick(this::onConfigureClearFilterClick)
        );

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new TransactionsAdapter(
                () -> showEmptyWithLink(emptyViewWithLinkSpan),
                new TransactionClickListener() {
                    @Override
                    public void onOrderClick(@NotNull Transaction item) {
                        OrderActivity.start(item.getOrder().getId(), getContext());

                    }

                    @Override
                    public void onReceiptClick(@NotNull Transaction item) {

                        ReceiptActivity.start(getContext(), item.getId());
                    }
                }
        );

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerLoading || !hasNextPage) {
                    return;
                }

                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                Timber.d("Last item visible: %s", lastVisibleItemPosition);

                if (lastVisibleItemPosition == (adapter.getItemCount() - 1)) {
                    // The next page comes from the loaded item count: 100 items gives 100 / 50 + 1 = 3.
                    // Integer division makes 120 items also give 3.
                    page.value = loadedCount / 50 + 1;
                    Timber.d("LAST item reached. requesting new page: %s", page.value);
                    // Set before the request, so further scroll events are ignored until
                    // updateTransactions or showError clears it.
                    recyclerLoading = true;
                    presenter.loadTransactions(page.value);
                }
            }
        });
    }

    /**
     * Only forwards to the presenter; before onCreate injects it, the call has no effect, because
     * the fragment's own type field is never updated here.
     */
    public void setType(int type) {
        if (presenter != null) {
            presenter.setType(type);
        }
    }

    /**
     * Keeps the local copy for performFiltration and, once the presenter exists, lets the
     * presenter reload page 1 if the value changed.
     */
    public void setFilterId(int filterId) {
        this.filterId = filterId;

        if (presenter != null) {
            presenter.setFilterId(filterId);
        }
    }

    /**
     * In every case recyclerLoading is released, so reaching the bottom again requests the same
     * page once more.
     */
    @Override
    public void showError(@NonNull Throwable error) {
        // A later page that fails keeps the rows already shown; a first page shows the error.
        if (!recyclerLoading || adapter == null || adapter.getItemCount() == 0) {
            emptyView.showError();
        }
        recyclerLoading = false;
    }

    /**
     * Progress is shown only while the list is empty, so loading a later page keeps the rows
     * visible; the null check covers calls made before the views are bound.
     */
    @Override
    public void showLoading() {
        if ((adapter == null || adapter.getItemCount() == 0) && emptyView != null) {
            emptyView.showProgress();
        }
    }

    /**
     * Tapping the state view clears the adapter's type and refilters, then resets the presenter's
     * type and reloads page 1.
     */
    public void onEmptyViewClick(android.view.View view) {

        if (adapter != null) {
            adapter.setType(null);
            adapter.performFiltration("filter");
        }

        presenter.setType(Integer.MIN_VALUE);
        presenter.loadTransactions(FIRST_PAGE_NUMBER);
    }


    /**
     * setType already reloads page 1 when the type actually changes; the explicit load also
     * reloads when no type was set.
     */
    private void onUpdateClearFilterClick(ClickableSpan span) {
        presenter.setType(Integer.MIN_VALUE);
        presenter.loadTransactions(FIRST_PAGE_NUMBER);
    }

    private void onConfigureClearFilterClick(ClickableSpan span) {
        presenter.setType(Integer.MIN_VALUE);
        presenter.loadTransactions(FIRST_PAGE_NUMBER);
    }

    /**
     * Does nothing until configureRecyclerView has created the adapter; any filter id other than
     * credit or debit clears the action type.
     */
    private void performFiltration() {
        if (adapter != null) {
            String actionType;

            switch (filterId) {
                case ARG_FILTER_ID_CREDIT:
                    actionType = "credit";
                    break;
                case ARG_FILTER_ID_DEBIT:
                    actionType = "debit";
                    break;
                default:
                    actionType = null;
            }

            adapter.setActionType(actionType);
            adapter.performFiltration("filter");
        }
    }

    private int getFilterId() {
        return getArguments() != null ? getArguments().getInt(ARG_FILTER_ID, ARG_FILTER_ID_ALL) : ARG_FILTER_ID_ALL;
    }

    private void showEmptyWithLink(Span emptyWithLinkSpan) {
        emptyView.showEmptyWithLink(emptyWithLinkSpan.build());
    }


    public interface OnClearTypeFilterListener {
        void onClearTypeFilter();
    }

    // Entry points of the SpanClickHandler dispatcher.

    public static void onUpdateClearFilterClick(TransactionsFragment fragment, ClickableSpan span) {
        fragment.onUpdateClearFilterClick(span);
    }

    public static void onConfigureClearFilterClick(TransactionsFragment fragment, ClickableSpan span) {
        fragment.onConfigureClearFilterClick(span);
    }
}
