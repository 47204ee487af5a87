/*
 * Turns a list of call statistic entries into RecyclerView rows. Each row shows when the call was
 * created, the first service with its volume and unit, the region, the call length as
 * hours:minutes:seconds, and the lead and total cost as whole currency amounts. The list starts
 * empty and is replaced wholesale by setStats. onCreateViewHolder inflates the row layout, and
 * each holder binds its views when it is built. onBindViewHolder then fills those views for a
 * given position.
 */
package ru.torvovio.app.profile.catalogcalls.statistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.profile.catalogcalls.CatalogCallStats;
import ru.torvovio.app.utils.Currency;
import ru.torvovio.app.utils.date.LocalizedDateFormatter;

public class CatalogCallsStatisticAdapter extends RecyclerView.Adapter<CatalogCallsStatisticAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setStats is called.
     */
    private List<CatalogCallStats.Stat> stats = new ArrayList<>();
    private final LocalizedDateFormatter localizedDateFormat;

    public CatalogCallsStatisticAdapter(@NonNull Context context) {
        this.context = context;
        // The formatter is built once per adapter and reused for every row, and the quoted part of
        // the pattern is printed literally.
        this.localizedDateFormat = new LocalizedDateFormatter(context, "d MMMM yyyy 'г.' HH:mm");
    }

    /**
     * Hours are not wrapped at 24, so 3725 seconds gives 1, 125/60=2 and 5, which is "01:02:05",
     * while 90000 seconds gives "25:00:00".
     */
    private String secondsToString(int pTime) {
        return String.format("%02d:%02d:%02d", pTime/3600,
                (pTime%3600)/60, (pTime%60));
    }

    @Override
    public int getItemCount() {
        return stats.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and tells the list that every row changed.
     */
    public void setStats(List<CatalogCallStats.Stat> stats) {
        this.stats = stats;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Because setStats keeps the caller's list, changing that list without calling setStats
        // again can leave positions out of step with what the list displays.
        CatalogCallStats.Stat stat = stats.get(position);

        holder.createdText.setText(localizedDateFormat.format(stat.getCreated()));

        // Only the first service is shown. With no services, the title view is cleared.
        if(!stat.getServices().isEmpty()) {
            String volume = stat.getServices().get(0).getVolume();
            String serviceTitle = stat.getServices().get(0).getService().getTitle();
            String unit = stat.getServices().get(0).getService().getUnit();
            // The string resource receives the title, the volume formatted without decimals, and
            // then the unit, in that order.
            holder.serviceTitleText.setText(context.getString(R.string.catalog_stats_service_volume, serviceTitle, Currency.formatCurrencyNoDecimals(volume), unit));
        } else {
            // Clearing is needed because a recycled holder would otherwise keep the previous row's
            // title.
            holder.serviceTitleText.setText("");
        }
        holder.regionText.setText(stat.getRegion().getName());
        holder.durationValue.setText(secondsToString(stat.getCallDuration()));
        holder.leadCostValue.setText(context.getString(R.string.catalog_stats_lead_cost_value, Currency.formatCurrencyNoDecimals(stat.getLeadCost())));
        holder.totalCostValue.setText(context.getString(R.string.catalog_stats_total_cost_value, Currency.formatCurrencyNoDecimals(stat.getTotalCost())));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiRequestHelper.inflateView(parent, R.layout.catalog_calls_statistic_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The holder is an inner class, so each one holds a reference to the adapter, and its fields
     * are public so the binding class can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.created_text)
        public TextView createdText;
        @BindView(R.id.service_title_text)
        public TextView serviceTitleText;
        @BindView(R.id.region_text)
        public TextView regionText;
        @BindView(R.id.duration_value)
        public TextView durationValue;
        @BindView(R.id.lead_cost_value)
        public TextView leadCostValue;
        @BindView(R.id.total_cost_value)
        public TextView totalCostValue;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields, and without this call they stay null and
            // onBindViewHolder fails on the first row.
            ButterKnife.bind(this, view);
        }

    }

}
