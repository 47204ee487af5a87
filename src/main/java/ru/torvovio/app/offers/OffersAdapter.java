/*
 * RecyclerView adapter that shows a list of offers, one row per OfferItem. The owner supplies the
 * list with setOfferItems and a click callback with setOnClickListener. Rows are created from the
 * offer_item layout, with views bound by ButterKnife in ViewHolder, and each bind fills the
 * contractor's name, reviews, avatar and pro badge plus the offer's questions and price. Clicks
 * resolve the row's current position and pass that item to the callback.
 */
package ru.torvovio.app.offers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.database.ContractorItemExt;
import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.database.OfferItemExt;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.glide.GlideApp;

import timber.log.Timber;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.ViewHolder> {

    private static final String TAG = "OffersAdapter";
    private OnClickListener onClickListener;

    /**
     * Starts as an empty list, so the adapter reports zero rows until setOfferItems is called.
     */
    private List<OfferItem> offerItems = Collections.emptyList();

    @Override
    public int getItemCount() {
        return offerItems.size();
    }

    /**
     * Keeps the caller's list by reference and redraws every row; the size is logged first, so the
     * list must not be null.
     */
    public void setOfferItems(List<OfferItem> offerItems) {
        Timber.d("%s - offerItems: %s", TAG, offerItems.size());
        this.offerItems = offerItems;
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onClick(OfferItem offer);
    }

    public void setOnClickListener(OffersAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
        OfferItem offerItem = offerItems.get(pos);
        Context context = holder.itemView.getContext();

        // Both branches set a color so a recycled row never keeps the background of the offer it
        // showed before.
        if (offerItem.isFlagViewed()) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_white));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_new_offer));
        }

        ContractorItem offerContractor = offerItem.getContractor();
        ContractorItem.fillReviewsNum(offerContractor, holder.userFeedbacks, context);
        ContractorItemExt.fillUserNameAndDocsConfirmed(offerContractor, holder.userName);

        holder.offerQuestion.setText(offerItem.getQuestions());

        OfferItemExt.fillPrice(offerItem, holder.offerPrice, context);

        // The placeholder is shown while the image loads, and the normalized server URL is built
        // from the contractor's picture path.
        GlideApp.with(context)
                .load(UrlHelper.getNormalizedServerUrl(offerContractor.getPicture()))
                .placeholder(R.drawable.master_avatar)
                .into(holder.userAvatar);

        // Visibility is set either way for the same reason as the background: views are reused
        // between offers.
        int proBadgeVisibility = offerItem.getContractor().isProContractor() ? View.VISIBLE : View.GONE;
        holder.proBadge.setVisibility(proBadgeVisibility);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(UiRequestHelper.inflateView(parent, R.layout.offer_item, parent, false));
        // The listener is attached once per holder, and the position is looked up only at click
        // time, so it still matches the item after rows move.
        viewHolder.itemView.setOnClickListener(v -> handleItemClick(viewHolder, v));
        return viewHolder;
    }

    /**
     * Positions can be NO_POSITION while the item is being removed or the layout is pending; such
     * clicks are dropped. A listener must be set before any click, since it is called without a
     * null check.
     */
    public void handleItemClick(ViewHolder viewHolder, View view) {
        int pos = viewHolder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        onClickListener.onClick(offerItems.get(pos));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_username)
        public TextView userName;
        @BindView(R.id.user_avatar)
        public ImageView userAvatar;
        @BindView(R.id.pro_badge)
        public ImageView proBadge;
        @BindView(R.id.offer_item_question)
        public TextView offerQuestion;
        @BindView(R.id.item_feedbacks)
        public TextView userFeedbacks;
        @BindView(R.id.order_details)
        public TextView offerPriceTitle;
        @BindView(R.id.offer_item_price)
        public TextView offerPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields from itemView; without this call every view field would stay null.
            ButterKnife.bind(this, itemView);
        }
    }
}
