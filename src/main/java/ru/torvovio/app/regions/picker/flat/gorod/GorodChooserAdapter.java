/*
 * Backs a RecyclerView of regions that either reports a tapped row or, in multiple selection mode,
 * shows a checkbox per row. The full list is kept in allItems, and items points at whatever is
 * currently shown: the full list until filter first runs, then the reused filteredItems buffer.
 * Checked regions are held by id in a set that filtering never touches, so checks survive changes
 * to the filter text. Row taps go to the OnChoseListener, and checkbox toggles update the set.
 */
package ru.torvovio.app.regions.picker.flat.gorod;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.utils.LongHashSet;

/**
 * В зависимости от флага {@link GorodChooserAdapter#multipleSelectionMode} данное окно может показывать чекбоксы
 */
public class GorodChooserAdapter extends RecyclerView.Adapter<GorodChooserAdapter.ViewHolder> {

    public static final boolean EXCLUDE_RAYONS = true;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox checkBox;

        private final TextView name;

        private final ImageView arrowIcon;

        public ViewHolder(View root) {
            super(root);
            checkBox = root.findViewById(R.id.checkbox);
            name = root.findViewById(R.id.region_name);
            arrowIcon = root.findViewById(R.id.arrow_icon);
        }
    }

    /**
     * The list actually bound and counted; it aliases allItems at first and filteredItems after
     * any filter call.
     */
    private List<RegionItem> items;
    private List<RegionItem> allItems;
    private boolean multipleSelectionMode;
    /**
     * Reused buffer that is cleared and refilled in place on every filter call.
     */
    private List<RegionItem> filteredItems;
    private RegionsDirectoryV2 regionsDirectory;

    /**
     * Keyed by region id rather than position, so it stays correct when the visible list is
     * filtered or reordered.
     */
    private LongHashSet selectedRegionIds = new LongHashSet();

    private OnChoseListener onChoseListener;

    public interface OnChoseListener {
        void regionChosen(RegionItem regionItem);
    }

    public void setOnChoseListener(OnChoseListener onChoseListener) {
        this.onChoseListener = onChoseListener;
    }

    public GorodChooserAdapter(List<RegionItem> items,
                               RegionsDirectoryV2 regionsDirectory,
                               boolean multipleSelectionMode) {
        this.allItems = items;
        this.multipleSelectionMode = multipleSelectionMode;
        this.items = items;
        this.regionsDirectory = regionsDirectory;
        // The capacity equals the full list size, the largest a filter result can reach.
        this.filteredItems = new ArrayList<>(items.size());
    }

    public void filter(String text) {
        filteredItems.clear();
        // Matching is a case-insensitive substring test, and names containing "район" are always
        // dropped. For example, filter("") shows every item except those names, while before the
        // first filter call such names are still listed.
        text = text.toLowerCase();
        for (RegionItem item : allItems) {
            String nameLowercase = item.getName().toLowerCase();
            if (nameLowercase.contains(text) && !nameLowercase.contains("район")) {
                filteredItems.add(item);
            }
        }

        items = filteredItems;

        notifyDataSetChanged();
    }

    /**
     * Replaces any previous checks rather than merging with them, and does not notify the list, so
     * rows already bound show their old state until they are rebound.
     */
    public void setCheckedRegionIds(long[] checkedRegionIds) {
        this.selectedRegionIds.clear();
        for (long regionId : checkedRegionIds) {
            selectedRegionIds.add(regionId);
        }
    }

    public long[] getCheckedRegionIds() {
        // Includes ids whose rows are currently hidden by the filter.
        return selectedRegionIds.keys();
    }

    @NonNull
    @Override
    public GorodChooserAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiRequestHelper.inflateView(parent, R.layout.region_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        RegionItem regionItem = items.get(position);
        long regionId = regionItem.getId();
        String regionName = regionItem.getName();

        // A non-special region with a known oblast is shown as "name (oblast name)"; otherwise
        // only its own name appears.
        RegionItem oblast = regionsDirectory.getOblast(regionItem);
        if (!regionItem.isSpecial() && oblast != null) {
            regionName += " (" + oblast.getName() + ")";
        }

        viewHolder.checkBox.setVisibility(multipleSelectionMode ? View.VISIBLE : View.GONE);
        viewHolder.name.setText(regionName);
        // The arrow is shown only for items whose level is numerically below LEVEL_OBLAST.
        viewHolder.arrowIcon.setVisibility(regionItem.getLevel() < RegionItem.LEVEL_OBLAST ? View.VISIBLE : View.GONE);

        viewHolder.itemView.setOnClickListener(view ->
                onRegionClicked(regionItem, view));
        // The old listener is removed before setChecked, because a recycled holder still carries
        // the previous row's listener and would otherwise add or remove that row's id.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(selectedRegionIds.contains(regionId));
        viewHolder.checkBox.setOnCheckedChangeListener((checkedChangeView, isChecked) ->
                GorodChooserAdapter.this.onRegionCheckChanged(viewHolder, regionId, checkedChangeView, isChecked));
    }

    public static void onRegionCheckChanged(GorodChooserAdapter adapter, GorodChooserAdapter.ViewHolder viewHolder, long regionId,
                                            CompoundButton checkedChangeView, boolean isChecked) {
        adapter.onRegionCheckChanged(viewHolder, regionId, checkedChangeView, isChecked);
    }

    private void onRegionCheckChanged(GorodChooserAdapter.ViewHolder viewHolder, long regionId, CompoundButton checkedChangeView, boolean isChecked) {
        CheckBox checkBox = viewHolder.checkBox;
        // Reads the checkbox itself rather than isChecked; both agree when the callback fires.
        if (checkBox.isChecked()) {
            selectedRegionIds.add(regionId);
        } else {
            selectedRegionIds.remove(regionId);
        }
    }

    public void onRegionClicked(RegionItem regionItem, View view) {
        // Has no null check, so a listener must be set before any row can be tapped.
        onChoseListener.regionChosen(regionItem);
    }

    @Override
    public int getItemCount() {
        // Counts the current list, filtered or full.
        return items.size();
    }
}
