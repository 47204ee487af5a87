/*
 * Shows work regions in a RecyclerView, one row per top-level region, with the region name and a
 * comma-joined line of its child names. The list is replaced through setItems, which redraws every
 * row; the optional click listener is handed to each row as it is bound. Rows are inflated from
 * one layout, and ViewHolder binds their TextViews at construction.
 */
package ru.torvovio.app.profile.regions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.database.WorkRegionItem;

public class WorkRegionsAdapter extends RecyclerView.Adapter<WorkRegionsAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.region_name) public TextView region;
        @BindView(R.id.region_child_names) public TextView regionChilds;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Starts as an empty list, so getItemCount returns 0 until items are supplied.
     */
    private List<WorkRegionItem> regionItems = Collections.emptyList();
    private View.OnClickListener onClickListener;

    public WorkRegionsAdapter() { }

    /**
     * Stores the given list itself rather than a copy, so later changes to it show up on the next
     * bind.
     */
    public WorkRegionsAdapter(List<WorkRegionItem> regionItems) {
        this.regionItems = regionItems;
    }

    public void setItems(List<WorkRegionItem> regionItems){
        this.regionItems = regionItems;
        // Redraws every row; there is no finer-grained diffing between the old and new lists.
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return regionItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final WorkRegionItem item = regionItems.get(position);
        holder.region.setText(item.getName());
        // For children named "A" and "B" this gives "A, B"; a region with no children shows an
        // empty string.
        String childNames = Stream.of(item.getChildren()).map(WorkRegionItem::getName).collect(Collectors.joining(", "));
        holder.regionChilds.setText(childNames);

        // With no listener set, the row keeps whatever listener it had before, and a recycled row
        // is not reset to none.
        if (onClickListener != null){
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = UiRequestHelper.inflateView(parent, R.layout.region_item_with_childs, parent, false);
        return new ViewHolder(itemView);

    }
}
