/*
 * RecyclerView adapter that lists filters as radio buttons and checks the one whose id equals the
 * current filter. setFilters replaces the list, appends the visible special filters, then redraws
 * all rows. Binding sets each row's title through FilterItemExt and installs a tap handler only
 * when a listener exists.
 */
package ru.torvovio.app.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.database.FilterItem;
import ru.torvovio.app.database.FilterItemExt;

class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setFilters.
     */
    private List<FilterItem> filters = Collections.emptyList();
    /**
     * Must be non-null by the time rows bind, because its id is read for every row.
     */
    private FilterItem currentFilter;

    private OnClickListener onClickListener;

    public FiltersAdapter(FilterItem currentFilter) {
        this.currentFilter = currentFilter;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /**
     * Appends to the list passed in, not a copy, so that list must be mutable. Passing the same
     * list twice adds the special filters twice.
     */
    public void setFilters(List<FilterItem> filters, boolean onlyCustomerFilters) {
        this.filters = filters;
        for (FilterItem item : FilterItem.VISIBLE_SPECIAL_FILTERS) {
            if (onlyCustomerFilters) {
                // With onlyCustomerFilters set, special filters not available for customers are
                // left out.
                if (item.isAvailableForCustomer()) filters.add(item);
            } else {
                filters.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilterItem item = filters.get(position);
        Context context = holder.itemView.getContext();
        holder.filterName.setText(FilterItemExt.getTitle(item, context));
        holder.filterName.setChecked(item.getId() == currentFilter.getId());
        if (onClickListener != null) {
            // The lambda reads onClickListener at tap time, so a replaced listener applies to rows
            // already bound with a handler. Rows bound while it was null get none until rebound.
            holder.filterName.setOnClickListener(view -> onClickListener.onClick(item));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.filter_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final RadioButton filterName;

        public ViewHolder(View itemView) {
            super(itemView);
            this.filterName = itemView.findViewById(R.id.filter_name);
        }
    }

    public interface OnClickListener {

        void onClick(FilterItem filter);
    }
}
