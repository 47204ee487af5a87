package ru.torvovio.app.map.suggest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.utils.geo.NamedGeoPoint;

/**
 * Suggested addresses; a tap hands the address's point to the listener.
 */
public class SuggestAddressAdapter extends RecyclerView.Adapter<SuggestAddressAdapter.ViewHolder> {

    public interface onPickAddressListener {
        void onPickAddress(GeoPoint geoPoint);
    }

    private final onPickAddressListener listener;
    private final List<NamedGeoPoint> items = new ArrayList<>();

    public SuggestAddressAdapter(onPickAddressListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the shown addresses with these.
     */
    public void addItems(List<NamedGeoPoint> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.suggest_address_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NamedGeoPoint item = items.get(position);
        holder.address.setText(item.getName());
        holder.itemView.setOnClickListener(v -> listener.onPickAddress(item.getGeoPoint()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView address;

        ViewHolder(View itemView) {
            super(itemView);
            address = itemView.findViewById(R.id.address);
        }
    }
}
