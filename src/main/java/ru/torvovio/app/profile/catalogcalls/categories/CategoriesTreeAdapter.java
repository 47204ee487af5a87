/*
 * Flattens a two-level category list into one RecyclerView list, with each top-level category
 * followed directly by its children, and records the flat index of each top-level entry in
 * groupPositions. Rows at those indices are drawn as group headers, and all other rows as checkbox
 * items. An item row collapses to zero height unless its group's start index is in expandedGroups,
 * and tapping a header toggles that index and rebinds its range. Checked rows are kept in
 * `selected` by flat position; setSelectedWorkCategoryIds must follow setData, because setData
 * clears the selection and creates groupPositions and expandedGroups.
 */
package ru.torvovio.app.profile.catalogcalls.categories;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.torvovio.app.R;
import ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory;

public class CategoriesTreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int GROUP = 1;
    public static final int ITEM = 2;

    /**
     * Flat list of headers and their children; positions in groupPositions, expandedGroups and
     * selected all index into it.
     */
    public List<CatalogCategory> categories = new ArrayList<>();

    /**
     * Flat index of each top-level category, in ascending order; it is null until setData runs.
     */
    public List<Integer> groupPositions;

    /**
     * Start indices of the groups currently open; item rows of other groups are bound with zero
     * height.
     */
    public List<Integer> expandedGroups;
    /**
     * Keys are flat positions of checked rows, and a missing key reads as false.
     */
    public SparseBooleanArray selected = new SparseBooleanArray();

    public final Context context;

    public CategoriesTreeAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return groupPositions.contains(position) ? GROUP : ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryTreeGroupViewHolder) {
            ((CategoryTreeGroupViewHolder) holder).fill(position == 0, expandedGroups.contains(position), categories.get(position));
        } else {
            // Walk the group positions to find the group this item belongs to
            int groupAtPosition = 0;
            int i = 0;
            // The loop stops at the first group start beyond the position, leaving i two past the
            // index of the group that owns the row.
            while (position > groupAtPosition) {
                // Past the last group the extra increment keeps the same offset. For example, with
                // groups at [0, 3, 5], row 6 ends with i = 4, so groupIndex is 2.
                if (i >= groupPositions.size()) {
                    i++;
                    break;
                }
                groupAtPosition = groupPositions.get(i);
                i++;
            }
            // For groups at [0, 3, 5], row 4 stops when groupAtPosition reaches 5 with i = 3, so
            // groupIndex is 1, the group starting at 3.
            int groupIndex = position != 0 ? i - 2 : 0;
            ((CategoryTreeItemViewHolder) holder).fill(expandedGroups.contains(groupPositions.get(groupIndex)), categories.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only GROUP and ITEM come from getItemViewType, so the null return below is not reached
        // by this adapter's own types.
        switch (viewType) {
            case GROUP:
                return new CategoryTreeGroupViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.catalog_category_tree_group, parent, false));
            case ITEM:
                return new CategoryTreeItemViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.catalog_category_tree_item, parent, false));
        }
        return null;
    }

    /**
     * Replaces all rows, clears the selection and collapses every group. For example, A with two
     * children and B with none give rows [A, a1, a2, B] and groupPositions [0, 3].
     */
    public void setData(List<CatalogCategory> categories) {
        this.categories.clear();
        selected.clear();
        expandedGroups = new ArrayList<>();
        groupPositions = new ArrayList<>();
        for (int i = 0, position = 0; i < categories.size(); i++) {
            this.categories.add(categories.get(i));
            groupPositions.add(position);
            // The next header sits after this header and all of its children.
            position += categories.get(i).getCategories().size() + 1;
            this.categories.addAll(categories.get(i).getCategories());
        }
        notifyDataSetChanged();
    }

    /**
     * SparseBooleanArray keeps keys sorted, so the result follows list order. Only true values are
     * ever stored, so every key counts as chosen.
     */
    public List<CatalogCategory> getChosenItems() {
        List<CatalogCategory> chosen = new ArrayList<>(selected.size());
        for (int i = 0; i < selected.size(); i++) {
            int index = selected.keyAt(i);
            chosen.add(categories.get(index));
        }
        return chosen;
    }

    /**
     * Duplicate ids collapse in the set, and each id is boxed to match getId in the lookup.
     */
    public void setSelectedWorkCategoryIds(long[] workCategoryIds) {
        Set<Long> selectedCategoryIds = new HashSet<>();
        for (Long id : workCategoryIds) {
            selectedCategoryIds.add(id);
        }
        // Every flat row is checked, headers included, and rows whose id is absent are unselected.
        for (int i = 0; i < categories.size(); i++) {
            if (selectedCategoryIds.contains(categories.get(i).getId())) {
                selected.put(i, true);
            } else {
                selected.delete(i);
            }
        }
        notifyDataSetChanged();
    }

    class CategoryTreeGroupViewHolder extends RecyclerView.ViewHolder {

        public final View view;

        public CategoryTreeGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.view = view;
        }

        /**
         * isFirst hides the divider above the top header, and arrowExpanded picks the arrow
         * rotation.
         */
        public void fill(boolean isFirst, boolean arrowExpanded, CatalogCategory catalogCategory) {
            View contentView = view.findViewById(R.id.content);
            View dividerView = view.findViewById(R.id.divider);
            TextView groupTextView = view.findViewById(R.id.text);
            ImageView arrowWrapperView = view.findViewById(R.id.arrow_icon);
            if (!isFirst) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
            // A category with no children hides its content view, and its click handler below does
            // nothing.
            contentView.setVisibility(catalogCategory.getCategories().isEmpty() ? View.GONE : View.VISIBLE);
            groupTextView.setText(catalogCategory.getTitle());
            arrowWrapperView.setRotation(arrowExpanded ? 270 : 90);
            // A new listener is set at each bind and captures the category bound here.
            view.setOnClickListener(v -> {
                if (catalogCategory.getCategories().isEmpty()) {
                    return;
                }
                // The header's flat index comes from the first equal entry in the list, and its
                // ordinal comes from groupPositions.
                int catCategoryIndex = categories.indexOf(catalogCategory);
                int group = groupPositions.indexOf(catCategoryIndex);
                int start = groupPositions.get(group);
                // The last group's range runs to the end of the list. With groupPositions [0, 3]
                // and 5 rows, tapping the header at 3 rebinds rows 3–4.
                boolean lastChildIsExpanded = group + 1 == groupPositions.size();
                int end = lastChildIsExpanded ? getItemCount() : groupPositions.get(group + 1);
                if (!expandedGroups.contains(start)) {
                    expandedGroups.add(start);
                } else {
                    // The cast makes remove take a value rather than an index.
                    expandedGroups.remove((Integer) start);
                }
                // Rebinding the range makes each item row recompute its height from
                // expandedGroups.
                notifyItemRangeChanged(start, end - start);
            });
        }
    }

    class CategoryTreeItemViewHolder extends RecyclerView.ViewHolder {
        public final View view;

        public CategoryTreeItemViewHolder(View view) {
            super(view);
            this.view = view;
        }

        public void fill(boolean isExpanded, CatalogCategory catalogCategory) {
            // A zero height hides collapsed children while keeping them in the adapter.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (!isExpanded) {
                params.height = 0;
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            view.setLayoutParams(params);
            CheckBox category = (CheckBox) view;
            category.setText(catalogCategory.getTitle());
            // The checked state is read by the current adapter position.
            category.setChecked(selected.get(getAdapterPosition()));
            category.setOnClickListener(itemView -> {
                // The position is NO_POSITION while the holder is detached or awaiting layout, so
                // no key would be valid.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // By the time this listener runs, the CheckBox has already toggled itself.
                if (category.isChecked()) {
                    selected.put(getAdapterPosition(), true);
                } else {
                    selected.delete(getAdapterPosition());
                }
            });
        }
    }
}
