/*
 * Shows transaction types as rows of radio buttons and reports taps to a listener. The row whose
 * type id equals filterTypeId is the one checked. setItems swaps the list and redraws all rows,
 * and each created row gets a click handler that looks up its type from the holder's current
 * position. Tapping does not change filterTypeId; the caller decides what follows.
 */
package ru.torvovio.app.transactions.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.R;

public class TransactionsTypesFilterAdapter extends RecyclerView.Adapter<TransactionsTypesFilterAdapter.ViewHolder> {

    public final TransactionsTypesFilterClickListener listener;

    /**
     * A row shows as checked only when its item id equals this value. A new value appears only
     * after rows are rebound.
     */
    public int filterTypeId;

    public List<TransactionType> items = new ArrayList<>();

    public TransactionsTypesFilterAdapter(int filterTypeId, @NonNull TransactionsTypesFilterClickListener listener) {
        this.filterTypeId = filterTypeId;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(@NonNull List<TransactionType> items) {
        // The list is kept by reference, not copied.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TransactionType item = items.get(position);

        holder.title.setText(item.getTitle());
        holder.title.setChecked(item.getId() == filterTypeId);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transactions_type_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        holder.title.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // The position is read at click time because holders are reused. NO_POSITION during
            // layout changes makes the tap do nothing.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            TransactionType type = items.get(position);

            listener.onTypeClick(type);
        });

        return holder;
    }

    interface TransactionsTypesFilterClickListener {
        void onTypeClick(@NonNull TransactionType type);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        public RadioButton title;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
