/*
 * Backs the region list with three pieces of state: the full region list, the list the
 * RecyclerView actually shows, and a set of checked region ids that outlives filtering. filter
 * rebuilds the shown list from the full one. onBindViewHolder draws each row from the shown list
 * and wires its checkbox. Checkbox toggles come back through CheckedChangeDispatcher into
 * forwardCheckChanged and then updateSelection. The fragment seeds the id set with
 * setCheckedRegionIds and reads it back with getCheckedRegionIds.
 */
package ru.torvovio.app.regions.picker.flat;

import android.view.LayoutInflater;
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

import app.clicks.ViewClickDispatcher;
import ru.torvovio.app.MultiClickListener;
import ru.torvovio.app.R;
import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.utils.CollectionUtils;
import ru.torvovio.app.utils.LongHashSet;

public class RegionChooserAdapter  extends RecyclerView.Adapter<RegionChooserAdapter.ViewHolder> {

    /**
     * Callback for a single region pick; it is set by setOnChoseListener and called from
     * notifyRegionChosen.
     */
    public interface OnChoseListener {
        void regionChosen(RegionItem region);
    }

    private LayoutInflater inflater;
    private OnChoseListener onChoseListener;

    // Regions moved to the top of the filtered list
    private List<String> firstPlacedRegions = CollectionUtils.listOf(new String[]{"Москва", "Санкт-Петербург"});

    private boolean multipleSelectionMode = true;
    /**
     * Checked state is keyed by region id rather than by position, so ticks survive both filtering
     * and row recycling.
     */
    private LongHashSet selectedRegionIds  = new LongHashSet();

    /**
     * The list currently shown. It is allItems until the first filter call and filteredItems after
     * it. Since filter clears and refills filteredItems in place, items stays the same object from
     * then on.
     */
    private List<RegionItem> items;
    private List<RegionItem> allItems;
    private List<RegionItem> filteredItems;

    public RegionChooserAdapter(LayoutInflater inflater, List<RegionItem> items) {
        this.inflater               = inflater;
        this.allItems = items;
        this.items = items;
        this.filteredItems = new ArrayList<>(items.size());
    }


    public void filter(String text){
        // Regions below the first level are shown only for queries longer than two characters
        boolean allowSub1lvl = text.trim().length() > 2;

        List<RegionItem> toTop = new ArrayList<>();
        filteredItems.clear();

        for (RegionItem item : allItems){
            // The match is a case-insensitive substring test on the untrimmed query, so an empty
            // query matches every name, and leading or trailing spaces must also appear in the
            // name.
            if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                // && binds tighter than ||, so a row passes if its real level is LEVEL_OBLAST, or
                // if it is at least LEVEL_GOROD and the trimmed query is longer than two
                // characters. For example, "Мос" (3 characters) lets those rows through, but "Мо"
                // shows only LEVEL_OBLAST rows.
                if (item.getRealLevel() == RegionItem.LEVEL_OBLAST || item.getRealLevel() >= RegionItem.LEVEL_GOROD && allowSub1lvl) {
                    // Uses an exact, case-sensitive name comparison; matching rows are held aside
                    // in toTop instead of being added in place.
                    if (firstPlacedRegions.contains(item.getName()))
                         toTop.add(item);
                    else filteredItems.add(item);
                }
            }
        }
        // The held-aside rows go to the front in the order they had in allItems, and the remaining
        // rows keep their source order behind them.
        filteredItems.addAll(0, toTop);
        items = filteredItems;
        // The whole list is redrawn because rows can appear or disappear at any position.
        notifyDataSetChanged();

    }


    public long[] getCheckedRegionIds(){
        return selectedRegionIds.keys();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the current selection rather than merging into it; a null array throws
     * NullPointerException at the loop. Rows already on screen show the new state only once they
     * are bound again.
     */
    public void setCheckedRegionIds(long[] ids) {
        selectedRegionIds.clear();
        for(long id: ids){
            selectedRegionIds.add(id);
        }
    }

    public void setOnChoseListener(OnChoseListener onChoseListener) {
        this.onChoseListener = onChoseListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        RegionItem item = items.get(i);
        final long id = item.getId();
        final String name = item.getName();

        ViewHolder.getName(viewHolder).setText(name);
        // The arrow shows only on rows whose real level is numerically below LEVEL_OBLAST.
        int arrowVisibility = (item.getRealLevel() < RegionItem.LEVEL_OBLAST) ? View.VISIBLE : View.GONE;
        ViewHolder.getArrowIcon(viewHolder).setVisibility(arrowVisibility);

        // In multiple-selection mode the checkbox padding and the name share one click listener;
        // otherwise the whole row gets a MultiClickListener instead.
        if (multipleSelectionMode) {
            View.OnClickListener listener = new ViewClickDispatcher(viewHolder, 17);

            ViewHolder.getCheckBoxPadding(viewHolder).setOnClickListener(listener);
            ViewHolder.getName(viewHolder).setOnClickListener(listener);

        } else {
            viewHolder.itemView.setOnClickListener(new MultiClickListener(this, item, 10));
        }

        // The listener is removed before setChecked because a recycled holder still carries the
        // listener from its previous row. Without this, restoring the checkbox state would fire
        // that old listener and add or remove the previous row's id.
        ViewHolder.getCheckBox(viewHolder).setOnCheckedChangeListener(null);
        ViewHolder.getCheckBox(viewHolder).setChecked(selectedRegionIds.contains(id));
        // The new dispatcher captures this row's id, so later toggles update the right id even
        // after the holder is reused for another row.
        ViewHolder.getCheckBox(viewHolder).setOnCheckedChangeListener(new CheckedChangeDispatcher(this, viewHolder, id, 0));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.region_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * performClick toggles the checkbox as a tap would, so the change still runs through the
     * checked-change listener and updates the selection.
     */
    private static void clickCheckBox(ViewHolder holder, View view) {
        ViewHolder.getCheckBox(holder).performClick();
    }

    /**
     * setOnChoseListener must have been called first; otherwise this throws NullPointerException.
     */
    private void notifyRegionChosen(RegionItem item, View view) {
        onChoseListener.regionChosen(item);
    }

    /**
     * Reads the holder's checkbox to decide: a checked box adds the id and an unchecked one
     * removes it.
     */
    private void updateSelection(ViewHolder holder, long id, CompoundButton button, boolean checked) {
        if (ViewHolder.getCheckBox(holder).isChecked()) {
            selectedRegionIds.add(id);
        } else {
            selectedRegionIds.remove(id);
        }
    }

    /**
     * Static entry point for CheckedChangeDispatcher, which cannot reach the private
     * updateSelection.
     */
    public static void forwardCheckChanged(RegionChooserAdapter adapter, ViewHolder holder, long id,
                                           CompoundButton button, boolean checked) {
        adapter.updateSelection(holder, id, button, checked);
    }

    public static void forwardRegionClick(RegionChooserAdapter adapter, RegionItem item, View view) {
        adapter.notifyRegionChosen(item, view);
    }

    /**
     * Static entry point that turns a click on a row area into a checkbox toggle through
     * clickCheckBox.
     */
    public static void forwardCheckBoxAreaClick(ViewHolder holder, View view) {
        clickCheckBox(holder, view);
    }


    /**
     * Looks up the row's child views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder  extends RecyclerView.ViewHolder {

        private final View checkBoxPadding;
        private final CheckBox checkBox;
        private final TextView name;
        private final ImageView arrowIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBoxPadding = itemView.findViewById(R.id.checkbox_padding);
            checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);
            name = (TextView)itemView.findViewById(R.id.region_name);
            arrowIcon = (ImageView)itemView.findViewById(R.id.arrow_icon);
        }

        public static View getCheckBoxPadding(ViewHolder holder) {
            return holder.checkBoxPadding;
        }

        public static ImageView getArrowIcon(ViewHolder holder) {
            return holder.arrowIcon;
        }

        public static TextView getName(ViewHolder holder) {
            return holder.name;
        }

        public static CheckBox getCheckBox(ViewHolder holder) {
            return holder.checkBox;
        }
    }
}
