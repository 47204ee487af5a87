/*
 * Shows catalog call statistics fetched from the client, together with an empty view that switches
 * between loading, empty, error and content states. onCreate injects the client. onViewCreated
 * sets up a vertical list with dividers and the adapter, then calls loadData. loadData requests
 * the statistics, handles the result on the main thread, and passes any non-empty list to the
 * adapter. Tapping the empty view runs loadData again.
 */
package ru.torvovio.app.profile.catalogcalls.statistics;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

@Deprecated
public class CatalogCallsStatisticFragment extends BaseBindFragment {

    @Inject
    public TorvovioClient torvovioClient;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    public CustomEmptyView emptyView;

    private CatalogCallsStatisticAdapter adapter;

    private long getContractorId() {
        // Reads the value stored by newInstance, and getArguments returns null if the fragment was
        // created without arguments.
        return getArguments().getLong("ARG_CONTRACTOR_ID");
    }

    public void loadData() {
        emptyView.showLoading();
        // Results are moved to the main thread because both handlers change views.
        this.addViewSubscription(torvovioClient.getCatalogCallsStatistic()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stats -> {

                    // For an empty result the adapter is not updated, so it keeps whatever rows it
                    // held before, hidden behind the empty state.
                    if (stats.isEmpty()) {
                        emptyView.showEmpty(R.string.catalog_catalogcalls_empty);
                        return;
                    }

                    adapter.setStats(stats);
                    emptyView.showContent();

                }, throwable -> {
                    // The error handler checks emptyView for null before using it.
                    if(emptyView != null)
                        emptyView.showError();
                    Timber.e(throwable);
                }));
    }

    public static CatalogCallsStatisticFragment newInstance(long contractorId) {
        CatalogCallsStatisticFragment fragment = new CatalogCallsStatisticFragment();
        Bundle arguments = new Bundle();

        // This key must match the one read in getContractorId.
        arguments.putLong("ARG_CONTRACTOR_ID", contractorId);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onViewCreated calls loadData, so torvovioClient is set
        // by then.
        TorvovioApplication.component().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(decoration);

        // The adapter has to exist before loadData runs, because the success handler calls
        // adapter.setStats.
        adapter = new CatalogCallsStatisticAdapter(getContext());

        recyclerView.setAdapter(adapter);

        // Lets a tap on the empty, error or loading view retry the request.
        emptyView.setOnClickListener(v -> loadData());

        loadData();
    }

    @Override
    public int getLayout() {
        return R.layout.catalog_statistic_fragment;
    }

}
