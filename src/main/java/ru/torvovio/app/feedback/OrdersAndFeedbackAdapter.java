/*
 * Turns a list of orders into rows showing title, details, address, open or closed status, time
 * since the last bump and a budget icon. When an order has a review, the row also shows the first
 * review with its grade. Tapping a row passes the order id to the listener given at construction;
 * tapping the review opens the card of that review's contractor. The activity feeds pages in
 * through addItems, which replaces or extends the single list that every other method reads.
 */
package ru.torvovio.app.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.database.OrderItem;
import ru.torvovio.app.database.ReviewItem;
import ru.torvovio.app.database.ReviewItemExt;
import ru.torvovio.app.master.MasterCardTabbedActivity;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.view.BudgetIcon;

public class OrdersAndFeedbackAdapter extends RecyclerView.Adapter<OrdersAndFeedbackAdapter.ViewHolder> {

    public interface OnClickListener {
        void onClick(long orderId);
    }

    private Context context;
    private OnClickListener clickListener;
    /**
     * The only data source; it starts empty and may be replaced by the list passed to addItems.
     */
    private List<OrderItem> orders = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.budget_category_img) public ImageView budgetCategory;
        @BindView(R.id.order_title) public TextView orderTitle;
        @BindView(R.id.order_details) public TextView orderDetails;
        @BindView(R.id.order_status) public TextView orderStatus;
        @BindView(R.id.order_address) public TextView orderAddress;
        @BindView(R.id.time_since_bumped) public TextView orderTimeSinceBumped;
        @BindView(R.id.order_review_grade) public TextView orderReviewGrade;
        @BindView(R.id.order_review) public TextView orderReview;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Optional @OnClick({R.id.order_review_grade, R.id.order_review})
        public void onClickLike() {
            // A row being removed or not yet laid out has no position, and indexing the list with
            // it would fail.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The card shown belongs to the contractor of the order's first review, the same
            // review the row displays.
            long masterId = orders.get(getAdapterPosition())
                    .getReviews()
                    .get(0)
                    .getContractorData()
                    .getId();
            MasterCardTabbedActivity.viewCard(
                    context,
                    masterId,
                    1
            );
        }
    }

    public OrdersAndFeedbackAdapter(@NonNull Context ctx, @NonNull OnClickListener clickListener) {
        this.context = ctx;
        this.clickListener = clickListener;
        // Stable ids come from getItemId, so an order id must not appear twice in the list, for
        // example on two pages.
        setHasStableIds(true);
    }

    public void addItems(List<OrderItem> newItems, boolean firstPage) {
        // The first page, or any page while the list is empty, replaces the whole list; a later
        // page, a short last one too, is appended. With 20 rows and a new page of 10, rows 20 to
        // 29 are inserted. The passed list is kept as is, and later pages are added to it.
        if (firstPage || getItemCount() == 0) {
            orders = newItems;
            // A replacement can change any row, so every row is redrawn.
            notifyDataSetChanged();
        } else {
            int insertStart = orders.size();
            orders.addAll(newItems);
            // Only the new rows are announced, so the rows already shown keep their place and
            // scroll position.
            notifyItemRangeInserted(insertStart, newItems.size());
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public long getItemId(int position) {
        return orders.get(position).getId();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are reused, so each branch below must set every view it touches, or a previous
        // order's values stay visible.
        OrderItem order = orders.get(position);
        holder.orderTitle.setText(order.getTitle());
        holder.orderDetails.setText(order.getDetails());
        holder.orderAddress.setText(order.getAddress());

        if (order.isPublished()) {
            holder.orderStatus.setText(R.string.order_status_opened);
            holder.orderStatus.setTextColor(context.getResources().getColor(R.color.opened_order_indicator));
        } else {
            holder.orderStatus.setText(R.string.order_status_closed);
            holder.orderStatus.setTextColor(context.getResources().getColor(R.color.closed_order_indicator));
        }

        holder.orderTimeSinceBumped.setText(order.getTimeSinceBumped() + " назад");

        // An order flagged as reviewed but with an empty review list takes the else branch and
        // shows no review.
        if (order.hasReview() && !order.getReviews().isEmpty()) {
            if (!order.getReviews().isEmpty()) {

                holder.orderReview.setVisibility(View.VISIBLE);
                holder.orderReview.setText(order.getReviews().get(0).getReviewText());

                // Made visible first; a neutral grade below hides it again but keeps its space in
                // the layout.
                holder.orderReviewGrade.setVisibility(View.VISIBLE);
                final ReviewItem review = order.getReviews().get(0);
                final String masterName = review.getContractorData().getFullName();
                // The grade icon is set for every grade, neutral included. The label text is set
                // only for positive or negative grades, with the contractor's full name placed
                // into an HTML string.
                holder.orderReviewGrade.setCompoundDrawablesWithIntrinsicBounds(
                        ReviewItemExt.getReviewDrawable(review),
                        0, 0, 0
                );
                if (ReviewItemExt.isNeutral(review)) {
                    holder.orderReviewGrade.setVisibility(View.INVISIBLE);
                } else if (ReviewItemExt.isPositive(review)) {
                    holder.orderReviewGrade.setText(
                            HtmlCompat.fromHtml(context.getString(R.string.feedback_positive, masterName))
                    );
                } else if (ReviewItemExt.isNegative(review)) {
                    holder.orderReviewGrade.setText(
                            HtmlCompat.fromHtml(context.getString(R.string.feedback_negative, masterName))
                    );
                }
            }
        } else {
            holder.orderReview.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the grade's space in the row. The icon is cleared
            // so a reused holder does not keep an earlier one.
            holder.orderReviewGrade.setVisibility(View.INVISIBLE);
            holder.orderReviewGrade.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        holder.budgetCategory.setImageResource(
                BudgetIcon.getBudgetIconResource(order.getBudgetCategoryId(), order.getBudgetCategoryWeight())
        );
    }

    @NonNull
    @Override
    public OrdersAndFeedbackAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(UiRequestHelper.inflateView(parent, R.layout.order_feedback_item, parent, false));
        // The listener is set once per holder and reads the position at tap time, so it follows
        // the row after inserts or moves. NO_POSITION marks a row that is no longer in the
        // adapter.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                clickListener.onClick(orders.get(position).getId());
            }
        });
        return holder;
    }
}
