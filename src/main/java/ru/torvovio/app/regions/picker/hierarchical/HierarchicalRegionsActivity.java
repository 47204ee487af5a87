/*
 * Shows a tree of regions through HierarchicalRegionsAdapter, configured by intent extras for
 * multiple choice, showing cities, maximum level and prechosen ids. Dependencies are injected and
 * the buttons are bound in onCreate before the adapter and click handlers use them. OK gathers the
 * adapter's selection into a long array and delivers it both to RxRegionPicker subscribers and as
 * the activity result. Cancel returns RESULT_CANCELED without notifying RxRegionPicker.
 */
package ru.torvovio.app.regions.picker.hierarchical;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.HashSet;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.utils.CollectionUtils;
import ru.torvovio.app.utils.rx.region.picker.RxRegionPicker;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

public class HierarchicalRegionsActivity extends BaseActivity {


    /**
     * Private, unlike the other keys, so callers supply prechosen ids only through pickRegions.
     */
    private static final String EXTRA_PRECHOSEN_REGION_IDS = "EXTRA_PRECHOSEN_REGION_IDS";
    public static final String EXTRA_REGION_IDS = "EXTRA_REGION_IDS";
    public static final String EXTRA_MULTI_CHOICE = "EXTRA_MULTI_CHOICE";
    public static final String EXTRA_MAX_LEVEL = "EXTRA_MAX_LEVEL";
    public static final String EXTRA_SHOW_CITIES = "EXTRA_SHOW_CITIES";

    public static final int REQUEST_CODE_PICK_REGION = 6482;

    @BindView(R.id.region_chooser_cancel_btn)
    public Button cancelBtn;

    @BindView(R.id.region_chooser_ok_btn)
    public Button okBtn;

    @Inject
    public RegionsDirectoryV2 regionsDirectory;


    public void onCancelClicked(View btn) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Static entry that forwards to the private instance method.
     */
    static void onOkClicked(HierarchicalRegionsActivity activity, HierarchicalRegionsAdapter adapter, View btn) {
        activity.onOkClicked(adapter, btn);
    }

    private void onOkClicked(HierarchicalRegionsAdapter adapter, View btn) {
        HashSet<Long> selectedRegionIds = adapter.getSelectedRegionIds();
        // The array is sized to the set, and ids are copied in the set's iteration order, so the
        // result order is not guaranteed.
        long[] ids = new long[selectedRegionIds.size()];
        int i = 0;
        for (Long id : selectedRegionIds) {
            Timber.d("selectedRegionId %d %s", id, regionsDirectory.getRegionById(id).getName());
            ids[i++] = id;
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_REGION_IDS, ids);
        // The same ids reach Rx subscribers as a list of boxed Longs and reach onActivityResult as
        // the long array.
        RxRegionPicker.getInstance().onHandleResult(Arrays.asList(CollectionUtils.toObject(ids)));
        setResult(RESULT_OK, intent);
        finish();
    }

    public static void pickRegions(@NonNull Activity activity, @Nullable long[] prechosenRegionIds,
                                   boolean multiChoice, boolean showCities, int maxLevel) {
        Intent intent = new Intent(activity, HierarchicalRegionsActivity.class);
        // When null, the extra is left out, so onCreate reads null and skips the initial
        // expansion.
        if (prechosenRegionIds != null) {
            intent.putExtra(EXTRA_PRECHOSEN_REGION_IDS, prechosenRegionIds);
        }
        intent.putExtra(EXTRA_MULTI_CHOICE, multiChoice);
        intent.putExtra(EXTRA_SHOW_CITIES, showCities);
        intent.putExtra(EXTRA_MAX_LEVEL, maxLevel);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_REGION);
    }

    public static void pickRegions(@NonNull Activity activity, @Nullable long[] prechosenRegionIds,
                                   boolean multiChoice, boolean showCities) {
        // Fills in LEVEL_ANY as the maximum level.
        pickRegions(activity, prechosenRegionIds, multiChoice, showCities, RegionItem.LEVEL_ANY);
    }

    public static void pickRegions(@NonNull Activity activity, @Nullable long[] prechosenRegionIds) {
        pickRegions(activity, prechosenRegionIds, true, true); // default parameters
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hierarchical_regions);
        // Injection runs before the adapter is built, because the adapter receives
        // regionsDirectory.
        TorvovioApplication.component().inject(this);
        ButterKnife.bind(this);

        long[] prechosenRegionIds = getIntent().getLongArrayExtra(EXTRA_PRECHOSEN_REGION_IDS);
        // These defaults match the short pickRegions overloads, so an intent without extras
        // behaves like pickRegions(activity, null).
        boolean multiChoice = getIntent().getBooleanExtra(EXTRA_MULTI_CHOICE, true);
        boolean showCities = getIntent().getBooleanExtra(EXTRA_SHOW_CITIES, true);
        int maxLevel = getIntent().getIntExtra(EXTRA_MAX_LEVEL, RegionItem.LEVEL_ANY);


        RecyclerView recyclerView = findViewById(R.id.regions_recycler);
        HierarchicalRegionsAdapter adapter = new HierarchicalRegionsAdapter(regionsDirectory,
                getResources().getDisplayMetrics(), multiChoice, showCities, maxLevel);

        if (prechosenRegionIds != null) {
            // Prechosen ids go to the adapter before it is attached to the RecyclerView.
            adapter.expandNodesInitially(prechosenRegionIds);
        }

        // Always reports support for predictive item animations, so RecyclerView animates rows
        // appearing and disappearing as the tree changes.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {


            @Override
            public boolean supportsPredictiveItemAnimations() {
                return true;
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        cancelBtn.setOnClickListener(this::onCancelClicked);
        // The lambda captures this adapter, and the selection is read only when OK is pressed.
        okBtn.setOnClickListener(view -> onOkClicked(adapter, view));
    }

}
