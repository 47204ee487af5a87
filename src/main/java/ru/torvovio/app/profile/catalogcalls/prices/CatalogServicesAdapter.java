/*
 * Shows a list of catalog services in a RecyclerView, one row per service with its title and a
 * colored moderation-status label. The owner passes the list to setData, which replaces the
 * backing list and redraws every row; getItemCount and onBindViewHolder both read that same list.
 * Each created row gets a click handler that looks up the current item by adapter position and
 * passes its id, title and specification to the listener.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.api.profile.catalogcalls.CatalogService;
import ru.torvovio.app.database.ModerationStatusCode;
import ru.torvovio.app.database.ModerationStatusExt;

public class CatalogServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final CatalogServicesListener listener;

    /**
     * Starts empty, so getItemCount returns 0 and nothing is drawn before the first setData call.
     */
    public List<CatalogService> items = new ArrayList<>();

    public CatalogServicesAdapter(@NonNull Context context, @NonNull CatalogServicesListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast holds because onCreateViewHolder builds only CatalogServiceGroup holders, whatever
     * the viewType.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CatalogServicesAdapter.CatalogServiceGroup) holder).fill(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final CatalogServicesAdapter.CatalogServiceGroup holder =
                new CatalogServicesAdapter.CatalogServiceGroup(LayoutInflater.from(context).inflate(R.layout.catalog_service_item_group, parent, false));

        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not when the holder is created, because
            // a recycled holder shows different items over time. NO_POSITION means the row no
            // longer maps to an item, for example while it is being removed, so the click is
            // ignored.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            CatalogService item = items.get(position);
            listener.onCatalogServiceClick(item.getId(), item.getTitle(), item.getSpecification());
        });

        return holder;
    }

    public void setData(List<CatalogService> items) {
        // The caller's list is kept by reference, not copied, and every row is redrawn with no
        // per-item change animation.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Non-static inner class, so fill can read the adapter's context to resolve colors.
     * ButterKnife.bind in the constructor fills text and moderationStatus before fill is ever
     * called.
     */
    class CatalogServiceGroup extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        public TextView text;
        @BindView(R.id.moderation_status)
        public TextView moderationStatus;

        public CatalogServiceGroup(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void fill(CatalogService item) {
            text.setText(item.getTitle());
            // -1 stands for a service without specification
            int moderationStatusCode = item.getSpecification() == null ? ModerationStatusCode.STATUS_NOT_FILLED : item.getSpecification().getModerationStatus();
            int resValue = ModerationStatusExt.codeToStringResForCatalogCalls(moderationStatusCode);
            moderationStatus.setText(resValue);
            // Rejected maps to red, accepted to green and on moderation to grey0. Not filled and
            // any unknown code both fall back to grey3, so a service with no specification shows
            // as grey.
            int color;
            switch (moderationStatusCode) {
                case ModerationStatusCode.STATUS_REJECTED:
                    color = context.getResources().getColor(R.color.red_error);
                    break;
                case ModerationStatusCode.STATUS_NOT_FILLED:
                    color = context.getResources().getColor(R.color.grey3);
                    break;
                case ModerationStatusCode.STATUS_ACCEPTED:
                    color = context.getResources().getColor(R.color.green);
                    break;
                case ModerationStatusCode.STATUS_ON_MODERATION:
                    color = context.getResources().getColor(R.color.grey0);
                    break;
                default:
                    color = context.getResources().getColor(R.color.grey3);
                    break;
            }
            moderationStatus.setTextColor(color);
        }
    }

    public interface CatalogServicesListener {
        /**
         * Receives row clicks. specification is null when the service has none, the same case that
         * fill shows as not filled.
         */
        void onCatalogServiceClick(long id, @NonNull String title, @Nullable CatalogService.Specification specification);
    }
}
