/*
 * Holds a list of receipt fields and shows each one as a name/value row; setItems swaps the whole
 * list and redraws.
 */
package ru.torvovio.app.transactions.receipt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.api.billing.transactions.Receipt;

/**
 * Lines of a receipt: each row shows a field name and its value.
 */
public class ReceiptAdapter extends RecyclerView.Adapter<ReceiptAdapter.ViewHolder> {

    private List<Receipt.Field> items = new ArrayList<>();

    public void setItems(List<Receipt.Field> items) {
        // A null list becomes an empty one, so getItemCount never dereferences null; a non-null
        // list is stored as passed.
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.receipt_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Receipt.Field item = items.get(position);
        // A null element in the list is allowed and shows as a row with both texts empty, instead
        // of failing.
        holder.field.setText(item != null ? item.getField() : null);
        holder.value.setText(item != null ? item.getValue() : null);
    }

    /**
     * Looks up both text views once per inflated row, so binding only has to set the text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView field;
        final TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            field = itemView.findViewById(R.id.receipt_field);
            value = itemView.findViewById(R.id.receipt_value);
        }
    }
}
