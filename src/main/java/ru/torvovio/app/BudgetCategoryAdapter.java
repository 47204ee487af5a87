/*
 * Lists budget categories with check boxes and keeps the chosen ones as ids rather than as
 * positions. The constructor seeds the set from the prechosen ids. toggleSelection flips one id
 * and rebinds that row, and onBindViewHolder draws each box from the set. getChosenItems and
 * getChosenIds read the result back in list order. A tap on a box goes through the row's click
 * listener, so both kinds of tap reach the same toggle.
 */
package ru.torvovio.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ru.torvovio.app.database.BudgetCategoryItem;

/**
 * Budget categories with check boxes. A tap on the row or on its box toggles the category.
 */
public class BudgetCategoryAdapter extends RecyclerView.Adapter<BudgetCategoryAdapter.ViewHolder> {

    private final List<BudgetCategoryItem> items;
    /**
     * Ids can be in the set while missing from items; they stay there but are never returned.
     */
    private final Set<Long> chosenIds = new LinkedHashSet<>();

    public BudgetCategoryAdapter(List<BudgetCategoryItem> items, long[] prechosenIds) {
        this.items = items;
        // A null array leaves nothing chosen.
        if (prechosenIds != null) {
            for (long id : prechosenIds) {
                chosenIds.add(id);
            }
        }
    }

    public static void toggleSelection(BudgetCategoryAdapter adapter, ViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // A holder that is no longer bound, or whose position is pending, reports NO_POSITION and
        // is ignored, which keeps items.get from throwing.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        long id = adapter.items.get(position).getId();
        // remove returns false when the id was absent, and then it is added. For example, with {5}
        // chosen, a tap on id 5 leaves {}, and a tap on id 7 then leaves {7}.
        if (!adapter.chosenIds.remove(id)) {
            adapter.chosenIds.add(id);
        }
        // The CheckBox has already flipped itself on the tap; the rebind sets it again from
        // chosenIds, so the set is what the box shows.
        adapter.notifyItemChanged(position);
    }

    /**
     * Walks items and not the set, so the result follows list order and leaves out unknown ids:
     * with prechosen {99, 3} and items with ids 1 to 5, the result is just the item with id 3.
     */
    public List<BudgetCategoryItem> getChosenItems() {
        List<BudgetCategoryItem> chosen = new ArrayList<>();
        for (BudgetCategoryItem item : items) {
            if (chosenIds.contains(item.getId())) {
                chosen.add(item);
            }
        }
        return chosen;
    }

    /**
     * Built from getChosenItems, so it has the same order and the same filtering, for example [3]
     * in that case.
     */
    public long[] getChosenIds() {
        List<BudgetCategoryItem> chosen = getChosenItems();
        long[] ids = new long[chosen.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = chosen.get(i).getId();
        }
        return ids;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.budget_category_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The row listener and the box listener are set once, when the holder is created;
        // rebinding changes only the text and the checked state.
        view.setOnClickListener(new MultiClickListener(this, holder, 0));
        holder.checkBox.setOnClickListener(new FragmentClickListener(holder, 0));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BudgetCategoryItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.checkBox.setChecked(chosenIds.contains(item.getId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            title = itemView.findViewById(R.id.budget_category_name);
        }

        /**
         * performClick runs the row's OnClickListener, so a tap on the box takes the same path as
         * a tap on the row.
         */
        public static void clickCheckBox(ViewHolder holder, View view) {
            holder.itemView.performClick();
        }
    }
}
