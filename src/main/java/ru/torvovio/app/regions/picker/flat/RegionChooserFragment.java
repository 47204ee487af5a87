/*
 * Shows a searchable, checkable list of oblast-level regions and hands the result back to the host
 * activity. onCreate injects regionsDirectory. onCreateView then loads and sorts the regions,
 * wraps them in a RegionChooserAdapter, seeds the checked ids from the arguments and wires the OK
 * and Cancel buttons, while onCreateOptionsMenu connects the search field to the adapter's filter.
 * The host activity must implement Listener, because results are sent by casting getActivity() to
 * it: OK reports the checked ids and Cancel finishes the activity.
 */
package ru.torvovio.app.regions.picker.flat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import comparators.RegionComparators;
import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.view.base.fragment.BaseFragment;

public class RegionChooserFragment extends BaseFragment{

    public static final String ARG_PARENT_REGION_ID = "ARG_PARENT_REGION_ID";
    public static final String ARG_MULTIPLE_SELECTION = "ARG_MULTIPLE_SELECTION";
    public static final String ARG_PRECHOSEN_REGION_IDS = "ARG_PRECHOSEN_REGION_IDS";

    private boolean multipleSelectionMode = false;
    private Button okBtn;
    private Button cancelBtn;
    private RegionChooserAdapter adapter;

    public interface Listener {
        void onRegionChosen(RegionItem region);
        void onMultipleRegionsChosen(long[] regionIds);
    }

    /**
     * Throws ClassCastException if the host activity does not implement Listener.
     */
    private void notifyRegionChosen(RegionItem region){
        ((RegionChooserFragment.Listener)getActivity()).onRegionChosen(region);
    }

    private void finishActivity(View view){
        getActivity().finish();
    }

    /**
     * Sends whatever ids are checked when OK is pressed, using the same Listener cast as
     * notifyRegionChosen.
     */
    private void notifyMultipleRegionsChosen(View view){
        ((RegionChooserFragment.Listener)getActivity())
                .onMultipleRegionsChosen(adapter.getCheckedRegionIds());
    }

    /**
     * Arguments go into a Bundle so they are restored with the fragment. Multiple selection is
     * always switched on here, and prechosenRegionIds becomes the initial checked set.
     */
    public static RegionChooserFragment newInstance(long parentRegionId, long[] prechosenRegionIds) {
        Bundle arguments = new Bundle();
        arguments.putLong(ARG_PARENT_REGION_ID, parentRegionId);
        arguments.putBoolean(ARG_MULTIPLE_SELECTION, true);
        arguments.putLongArray(ARG_PRECHOSEN_REGION_IDS, prechosenRegionIds);

        RegionChooserFragment fragment = new RegionChooserFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Inject
    public RegionsDirectoryV2 regionsDirectory;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection must happen here, before onCreateView reads regionsDirectory; done any later,
        // the field would still be null when the list is built.
        TorvovioApplication.component().inject(this);
    }



    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.region_chooser_actionbar, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search_region);
        getBaseActivity().tintIcon(searchMenuItem, R.color.bg_white);

        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke refilters the list, which relies on the adapter that
                // onCreateView created.
                getAdapter(RegionChooserFragment.this).filter(newText);
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView keep its default submit handling, while
                // typing alone drives the filter.
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.region_chooser_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.region_chooser_recycler_view);

        RegionItem parentRegion = new RegionItem(){
            @Override
            public long getId() {
                return getArguments().getLong(ARG_PARENT_REGION_ID);
            }};

        // Defaults to false for arguments that lack the key; newInstance always stores true.
        multipleSelectionMode = getArguments().getBoolean(ARG_MULTIPLE_SELECTION, false);

        List<RegionItem> items = regionsDirectory.listOblast();
        // Sorting happens in place, before the adapter is built, so the filtered list keeps this
        // order apart from the regions filter moves to the top.
        Collections.sort(items, RegionComparators.comparator);
        adapter = new RegionChooserAdapter(inflater, items);

        // An empty query has a trimmed length of 0, so only LEVEL_OBLAST rows are shown at first,
        // with the first-placed regions at the top.
        adapter.filter("");

        long[] prechosenRegionIds = getArguments().getLongArray(ARG_PRECHOSEN_REGION_IDS);
        // getLongArray returns null when the key is absent, and setCheckedRegionIds would then
        // throw.
        adapter.setCheckedRegionIds(prechosenRegionIds);
        // A single pick from the adapter goes straight to the host activity's onRegionChosen.
        adapter.setOnChoseListener(region -> notifyRegionChosen(region));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        dtoast("size: " + adapter.getItemCount());


        cancelBtn = (Button)view.findViewById(R.id.region_chooser_cancel_btn);
        // Cancel closes the host activity without reporting anything. OK reports the checked ids
        // but does not close the activity itself.
        cancelBtn.setOnClickListener((RegionChooserFragment.this)::finishActivity);
        okBtn = (Button)view.findViewById(R.id.region_chooser_ok_btn);
        okBtn.setOnClickListener((RegionChooserFragment.this)::notifyMultipleRegionsChosen);

        return view;
    }


    /**
     * Static accessors let the search listener and ClickDispatcher reach the fragment's private
     * members.
     */
    public static RegionChooserAdapter getAdapter(RegionChooserFragment fragment) {
        return fragment.adapter;
    }

    public static void handleRegionChosen(RegionChooserFragment fragment, RegionItem item) {
        fragment.notifyRegionChosen(item);
    }

    public static void handleCancelClick(RegionChooserFragment fragment, View view) {
        fragment.finishActivity(view);
    }

    public static void handleOkClick(RegionChooserFragment fragment, View view) {
        fragment.notifyMultipleRegionsChosen(view);
    }
}
