/*
 * Shows a contractor's portfolios as a RecyclerView list in which each row has a cover image, an
 * image count, a moderation label and an optional delete button, and the last row also carries the
 * paging footer. The pager side feeds it through setItems, setShowLoading, setShowError and
 * setRetryClickListener, each of which triggers a full rebind so the footer on the last row shows
 * the new state. Row clicks reach an OnClickListener through the holder's current adapter
 * position; the retry button reports the position of the last row.
 */
package ru.torvovio.app.profile.portfolio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.Collections;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.database.ModerationStatusCode;
import ru.torvovio.app.database.ModerationStatusExt;
import ru.torvovio.app.database.PortfolioItem;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.recycler.paging.RecyclerPagerAdapter;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.glide.GlideApp;

import timber.log.Timber;

public class PortfolioAdapter extends RecyclerView.Adapter<PortfolioAdapter.ViewHolder> implements RecyclerPagerAdapter<PortfolioItem> {

    private static final String TAG = "PortfolioAdapter";
    /**
     * Footer state for the next page: the spinner shows by default and the retry part stays hidden
     * until setShowError(true).
     */
    private boolean showNextPageLoader = true;
    private boolean showNextPageError = false;
    private OnClickListener onClickListener;
    private RetryClickListener retryClickListener;
    /**
     * Held by reference, not copied: removeItem removes from the same list the caller passed to
     * setItems.
     */
    private List<PortfolioItem> portfolioItems = Collections.emptyList();
    private boolean canDelete = false;

    public PortfolioAdapter(boolean canDelete) {

        this.canDelete = canDelete;
    }

    /**
     * The index passed on is the last row's position, captured when that row was bound.
     */
    private void retryClicked(int index, View view) {
        retryClickListener.onClick(index);
    }

    private void itemClicked(ViewHolder holder, View view) {
        // NO_POSITION means the holder is no longer tied to an item, for example while it is being
        // removed; the click is ignored rather than indexing the list with -1.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        PortfolioItem portfolioItem = portfolioItems.get(holder.getAdapterPosition());
        onClickListener.onItemClick(portfolioItem);
    }

    private void moderationClicked(ViewHolder holder, View view) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        PortfolioItem portfolioItem = portfolioItems.get(holder.getAdapterPosition());
        onClickListener.onModerationStatusClick(portfolioItem);
    }

    private void removeClicked(ViewHolder holder, View view) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        PortfolioItem portfolioItem = portfolioItems.get(holder.getAdapterPosition());
        onClickListener.onRemovePortfolioClick(holder.getAdapterPosition(), portfolioItem);
    }

    @Override
    public int getItemCount() {
        return portfolioItems.size();
    }

    public void removeItem(int adapterPosition) {
        // Only the removal is announced and other rows are not rebound by this call, so a row that
        // becomes last shows the footer only after it is rebound.
        portfolioItems.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
    }

    @Override
    public void setItems(List<PortfolioItem> items) {
        Timber.e("setting items %s", items);
        this.portfolioItems = items;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Every item whose id matches gets the new cover URL, then all rows rebind so the image
     * reloads.
     */
    public void setPortfolioCover(long itemId, String coverUrl) {
        for (PortfolioItem item : portfolioItems) {
            if (item.getId() == itemId) {
                item.setCover(coverUrl);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setRetryClickListener(RetryClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
        notifyDataSetChanged();
    }

    @Override
    public void setShowError(boolean showNextPageError) {
        this.showNextPageError = showNextPageError;
        notifyDataSetChanged();
    }

    @Override
    public void setShowLoading(boolean showNextPageLoader) {
        this.showNextPageLoader = showNextPageLoader;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        final PortfolioItem portfolioItem = portfolioItems.get(position);

        viewHolder.size.setText(String.valueOf(portfolioItem.getImages().size()));
        // canDelete is fixed at construction and applies to every row.
        viewHolder.deletePortfolio.setVisibility(canDelete ? View.VISIBLE : View.GONE);

        // Accepted portfolios hide the label with INVISIBLE, which keeps its layout space; any
        // other status shows the text resource that ModerationStatusExt maps the code to.
        if (portfolioItem.getModerationStatus() == ModerationStatusCode.STATUS_ACCEPTED) {
            viewHolder.moderationStatus.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.moderationStatus.setVisibility(View.VISIBLE);
            viewHolder.moderationStatus.setText(ModerationStatusExt.codeToStringRes(portfolioItem.getModerationStatus()));
        }

        GlideApp.with(viewHolder.itemView.getContext())
                .load(UrlHelper.getNormalizedServerUrl(portfolioItem.getCover()))
                .centerCrop()
                .placeholder(R.color.grey6)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(viewHolder.mainImage);

        // Only the last row shows the footer: with items [A, B, C] it appears under C, and whether
        // its spinner or retry part shows follows the two flags. Other rows hide it, which matters
        // because holders are reused.
        if (position == portfolioItems.size() - 1) {
            viewHolder.loadingPart.setVisibility(View.VISIBLE);
            viewHolder.progress.setVisibility(showNextPageLoader ? View.VISIBLE : View.GONE);
            viewHolder.reloadPart.setVisibility(showNextPageError ? View.VISIBLE : View.GONE);
            viewHolder.reloadButton.setOnClickListener(view -> retryClicked(position, view));
        } else {
            viewHolder.loadingPart.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public PortfolioAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View inflated = UiRequestHelper.inflateView(viewGroup, R.layout.portfolio_item, viewGroup, false);

        final PortfolioAdapter.ViewHolder holder = new ViewHolder(inflated);
        // Listeners are attached once per holder and read the position at click time, so they stay
        // correct after rows move or are reused.
        holder.itemView.setOnClickListener(view -> itemClicked(holder, view));
        holder.moderationStatus.setOnClickListener(view -> moderationClicked(holder, view));
        holder.deletePortfolio.setOnClickListener(view -> removeClicked(holder, view));

        return holder;
    }

    //region portfolio item actions
    public interface OnClickListener {
        void onItemClick(@NonNull PortfolioItem portfolioItem);

        void onModerationStatusClick(@NonNull PortfolioItem portfolioItem);

        void onRemovePortfolioClick(int adapterPosition, @NonNull PortfolioItem portfolioItem);
    }
    // endregion

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.portfolio_image)
        public ImageView mainImage;
        @BindView(R.id.portfolio_size)
        public TextView size;
        @BindView(R.id.portfolio_moderation_status)
        public TextView moderationStatus;
        @BindView(R.id.delete_btn)
        public ImageView deletePortfolio;


        @BindView(R.id.loading_part)
        public View loadingPart;

        @BindView(R.id.loading_progress)
        public ProgressBar progress;

        @BindView(R.id.retry_part)
        public View reloadPart;

        @BindView(R.id.retry_button)
        public Button reloadButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
