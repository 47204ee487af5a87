/*
 * Drives a RecyclerView of review cards and can show only the negative, neutral or positive
 * reviews. setItems replaces the full list and setFilter picks a sentiment. Both rebuild
 * filteredReviewsItems and refresh the list, and every row position refers to that filtered list.
 * onBindViewHolder fills each card: it hides empty sections, feeds a nested horizontal photo list
 * and shows the first reply. On the last row it also shows a loading/retry footer driven by
 * showLoading and showError. Taps open the review viewer, the photo viewer, or call the retry
 * listener with the row position.
 */
package ru.torvovio.app.master;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ru.torvovio.app.R;
import ru.torvovio.app.ReviewViewerActivity;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.database.PicItem;
import ru.torvovio.app.database.ReviewItem;
import ru.torvovio.app.database.ReviewItemExt;
import ru.torvovio.app.database.ReviewReply;
import ru.torvovio.app.photoviewer.PhotoViewActivity;
import ru.torvovio.app.recycler.paging.RecyclerPagerAdapter;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.ViewUtils;

public class MasterReviewsAdapter extends RecyclerView.Adapter<MasterReviewsAdapter.ViewHolder> implements RecyclerPagerAdapter<ReviewItem> {
    private static final String TAG = "MasterReviewsAdapter";

    /**
     * Static, so all instances share it, and each constructor replaces it with a formatter for the
     * current default locale. The pattern gives the standalone month name followed by the
     * four-digit year.
     */
    private static SimpleDateFormat DATE_FORMAT;
    private static final String DATE_PATTERN = "LLLL yyyy";

    private Context context;

    private RetryClickListener retryClickListener;
    private boolean showLoading = false;
    private boolean showError = false;
    /**
     * Holds the caller's list by reference, not a copy; it starts as an immutable empty list until
     * setItems is called.
     */
    private List<ReviewItem> allReviewsItems = Collections.emptyList();
    /**
     * The rows actually displayed, in the same order as allReviewsItems; getItemCount and
     * onBindViewHolder both index into this list.
     */
    private List<ReviewItem> filteredReviewsItems = new ArrayList<>();

    /**
     * Integer.MIN_VALUE means every review is shown; -1, 0 and 1 select negative, neutral and
     * positive reviews.
     */
    private int filter = Integer.MIN_VALUE;

    public MasterReviewsAdapter(Context c) {
        context = c;
        DATE_FORMAT = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
    }

    /**
     * Rebuilds from scratch on every call. For example, with filter 1 and five items of which
     * items two and four are positive, the list becomes those two in their original order. A
     * filter value outside the four handled cases leaves the list empty.
     */
    private void createFilteredReviews() {
        filteredReviewsItems.clear();
        switch (filter) {
            case Integer.MIN_VALUE:
                filteredReviewsItems.addAll(allReviewsItems);
                break;
            case -1:
                for (ReviewItem item : allReviewsItems) {
                    if (ReviewItemExt.isNegative(item)) {
                        filteredReviewsItems.add(item);
                    }
                }
                break;
            case 0:
                for (ReviewItem item : allReviewsItems) {
                    if (ReviewItemExt.isNeutral(item)) {
                        filteredReviewsItems.add(item);
                    }
                }
                break;
            case 1:
                for (ReviewItem item : allReviewsItems) {
                    if (ReviewItemExt.isPositive(item)) {
                        filteredReviewsItems.add(item);
                    }
                }
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * Static so other code can reuse it. Neutral reviews get no icon; otherwise the drawable and
     * its tint colour both come from ReviewItemExt for this review.
     */
    public static void setReviewIcon(ReviewItem reviewItem, Context context, ImageView icon) {
        if (ReviewItemExt.isNeutral(reviewItem)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(ReviewItemExt.getReviewDrawable(reviewItem));
            ViewUtils.tintImageViewDrawable(context, icon, ReviewItemExt.getReviewColor(reviewItem));
        }
    }

    public int getFilter() {
        return filter;
    }

    @Override
    public int getItemCount() {
        return filteredReviewsItems.size();
    }

    /**
     * Takes effect at once: the filtered list is rebuilt and the whole list is refreshed.
     */
    public void setFilter(int f) {
        filter = f;
        createFilteredReviews();
    }

    @Override
    public void setItems(List<ReviewItem> items) {
        allReviewsItems = items;
        createFilteredReviews();
    }

    @Override
    public void setRetryClickListener(RetryClickListener listener) {
        this.retryClickListener = listener;
    }

    @Override
    public void setShowError(boolean b) {
        showError = b;
        notifyDataSetChanged();
    }

    @Override
    public void setShowLoading(boolean b) {
        showLoading = b;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MasterReviewsAdapter.ViewHolder holder, int position) {
        // The position indexes the filtered list, not allReviewsItems.
        ReviewItem reviewItem = filteredReviewsItems.get(position);
        holder.title.setText(reviewItem.getOrder());

        setReviewIcon(reviewItem, holder.itemView.getContext(), holder.statusReviewIcon);

        // Each title and its text are shown or hidden together. Both branches must set visibility
        // because recycled holders keep the state from their previous review.
        if (TextUtils.isEmpty(reviewItem.getWhatsGood())) {
            holder.whatLikeTitle.setVisibility(View.GONE);
            holder.whatLike.setVisibility(View.GONE);
        } else {
            holder.whatLikeTitle.setVisibility(View.VISIBLE);
            holder.whatLike.setVisibility(View.VISIBLE);
            holder.whatLike.setText(reviewItem.getWhatsGood());
        }

        if (TextUtils.isEmpty(reviewItem.getWhatsBad())) {
            holder.whatNotLikeTitle.setVisibility(View.GONE);
            holder.whatNotLike.setVisibility(View.GONE);
        } else {
            holder.whatNotLikeTitle.setVisibility(View.VISIBLE);
            holder.whatNotLike.setVisibility(View.VISIBLE);
            holder.whatNotLike.setText(reviewItem.getWhatsBad());
        }

        if (TextUtils.isEmpty(reviewItem.getDetails())) {
            holder.conclusionTitle.setVisibility(View.GONE);
            holder.conclusion.setVisibility(View.GONE);
        } else {
            holder.conclusionTitle.setVisibility(View.VISIBLE);
            holder.conclusion.setVisibility(View.VISIBLE);
            // Details text has its br tags stripped by StringUtils before it is shown.
            holder.conclusion.setText(StringUtils.removeBrTags(reviewItem.getDetails()));
        }

        // The nested adapter is created once in the ViewHolder constructor and reused. Its
        // pictures and click listener are replaced on every bind, so the lambda captures the
        // review now bound.
        MasterPhotosAdapter adapter = (MasterPhotosAdapter) holder.recyclerView.getAdapter();
        adapter.setPicItems(reviewItem.getPics());
        adapter.setOnClickListener((picItem) -> openPhoto(reviewItem, holder, picItem));

        // The photos title appears only when the review has at least one picture.
        if (reviewItem.getPics().size() > 0) {
            holder.txtPhoto.setVisibility(View.VISIBLE);
        } else {
            holder.txtPhoto.setVisibility(View.GONE);
        }

        holder.name.setText(reviewItem.getFullName());
        if (reviewItem.getModeratedTimestamp() != null) {
            // Uses the shared formatter, then lowercases the result for display.
            String dateText = DATE_FORMAT.format(reviewItem.getModeratedTimestamp());
            holder.date.setText(dateText.toLowerCase());
        } else {
            holder.date.setText("");
        }

        holder.itemView.setOnClickListener((view) -> {
            openReview(this, reviewItem, view);
        });

        // Show loading progress at the end
        if (position == filteredReviewsItems.size() - 1) {
            // The footer appears only on the last filtered row; progress and retry are toggled
            // independently, so both can be visible at once.
            holder.loadingPart.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(showLoading ? View.VISIBLE : View.GONE);
            holder.reloadPart.setVisibility(showError ? View.VISIBLE : View.GONE);
            // The listener receives the position captured at bind time.
            holder.reloadButton.setOnClickListener((v) -> retryClick(this, position, v));
        } else {
            holder.loadingPart.setVisibility(View.GONE);
        }

        // Only the first reply in the list is displayed.
        if (!reviewItem.getReviewReplies().isEmpty()) {
            holder.replyName.setVisibility(View.VISIBLE);
            holder.replyText.setVisibility(View.VISIBLE);
            ReviewReply reviewReply = (ReviewReply) reviewItem.getReviewReplies().get(0);
            holder.replyText.setText(reviewReply.getReply());

            // If the reviewer's full name equals the contractor's full name, a fixed string
            // resource replaces the name; otherwise the contractor's name is shown.
            if (reviewItem.getFullName().equals(reviewItem.getContractorData().getFullName()))
                holder.replyName.setText(R.string.work_review_my_reply);
            else
                holder.replyName.setText(reviewItem.getContractorData().getFullName());

        } else {
            holder.replyName.setVisibility(View.GONE);
            holder.replyText.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public MasterReviewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates master_review_item without attaching it, since RecyclerView attaches rows
        // itself.
        return new ViewHolder(
                UiRequestHelper.inflateView(
                        parent,
                        /* Layout id = */R.layout.master_review_item,
                        parent,
                        false
                ));
    }

    /**
     * Caches every child view lookup once per row. It also gives the photo RecyclerView a
     * MasterPhotosAdapter and a horizontal layout that bindings later reuse.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView whatLikeTitle;
        public final TextView whatLike;
        public final TextView whatNotLikeTitle;
        public final TextView whatNotLike;
        public final TextView conclusionTitle;
        public final TextView conclusion;
        public final RecyclerView recyclerView;
        public final TextView txtPhoto;
        public final TextView name;
        public final TextView date;
        public final ImageView statusReviewIcon;
        public final ProgressBar progress;
        public final View reloadPart;
        public final Button reloadButton;
        public final View loadingPart;
        public final TextView replyName;
        public final TextView replyText;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.master_review_title);
            whatLikeTitle = (TextView)v.findViewById(R.id.master_card_what_like_title);
            whatLike = (TextView)v.findViewById(R.id.master_card_what_like);
            whatNotLikeTitle = (TextView)v.findViewById(R.id.master_card_what_not_like_title);
            whatNotLike = (TextView)v.findViewById(R.id.master_card_what_not_like);
            conclusionTitle = (TextView)v.findViewById(R.id.master_card_conclusion_title);
            conclusion = (TextView)v.findViewById(R.id.master_card_conclusion);
            recyclerView = (RecyclerView) v.findViewById(R.id.photos_recycler_view);
            txtPhoto = (TextView) v.findViewById(R.id.photos_grid_title);
            MasterPhotosAdapter adapter = new MasterPhotosAdapter();
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            name = (TextView)v.findViewById(R.id.name);
            date = (TextView)v.findViewById(R.id.date);
            statusReviewIcon = (ImageView)v.findViewById(R.id.status_review_icon);
            progress = (ProgressBar)v.findViewById(R.id.loading_progress);
            reloadPart = v.findViewById(R.id.retry_part);
            reloadButton = (Button)v.findViewById(R.id.retry_button);
            loadingPart = v.findViewById(R.id.loading_part);
            replyName = (TextView) v.findViewById(R.id.reply_name);
            replyText = (TextView) v.findViewById(R.id.reply_text);
        }
    }

    /**
     * Forwards the tapped row's position to the listener set by setRetryClickListener.
     */
    public static void retryClick(MasterReviewsAdapter adapter, int p, View v) {
        adapter.retryClickListener.onClick(p);
    }

    /**
     * Starts the viewer with the adapter's stored context, not the clicked view's context.
     */
    public static void openReview(MasterReviewsAdapter adapter, ReviewItem item, View v) {
        ReviewViewerActivity.start(item, adapter.context);
    }

    /**
     * Normalizes the URLs of all of the review's pictures into one list, then passes that list and
     * the tapped picture's normalized URL to PhotoViewActivity.
     */
    private static void openPhoto(ReviewItem reviewItem, ViewHolder holder, PicItem p) {
        List<PicItem> pics = reviewItem.getPics();
        ArrayList<String> list = new ArrayList<>(pics.size());
        for (PicItem item : pics) {
            list.add(UrlHelper.getNormalizedServerUrl(item.getPicture()));
        }
        PhotoViewActivity.start(holder.itemView.getContext(), UrlHelper.getNormalizedServerUrl(p.getPicture()), list);
    }
}
