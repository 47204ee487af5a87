/*
 * Shows a full-screen card for one customer: avatar, name, region, order count, review counts and
 * a short list of orders. The customer id comes from saved state or the launch intent and is
 * handed to CustomerViewModel. Each CustomerInfoResult that the view model's LiveData emits is
 * drawn by fillCard, which also switches the empty view from loading to content. Tapping an order
 * opens OrderActivity, tapping the avatar opens a photo popup, and the show-all control opens
 * OrdersAndFeedbackActivity for the same id.
 */
package ru.torvovio.app.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.database.CustomerInfoItem;
import ru.torvovio.app.database.OrderItem;
import ru.torvovio.app.feedback.OrdersAndFeedbackActivity;
import ru.torvovio.app.feedback.OrdersAndFeedbackAdapter;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.photoviewer.PhotoPopupWindow;
import ru.torvovio.app.utils.ButterKnifeUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.glide.GlideApp;
import ru.torvovio.app.view.base.activity.BaseBindActivity;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class CustomerCardActivity extends BaseBindActivity {
    public static final String KEY_CUSTOMER_ID = "KEY_CUSTOMER_ID";
    /**
     * Long.MIN_VALUE marks that no id was found; if neither saved state nor intent extras carry
     * one, this value is what the view model receives.
     */
    private long customerId = Long.MIN_VALUE;
    @BindView(R.id.toolbar)     public Toolbar             toolbar;
    @BindView(R.id.empty_view)  public CustomEmptyView     emptyView;
    @BindView(R.id.recycler_view)    public RecyclerView        recyclerView;
    private OrdersAndFeedbackAdapter adapter;

    @BindView(R.id.customer_avatar)     public ImageView                      customerAvatar;
    @BindView(R.id.customer_name)       public TextView                       customerName;
    @BindView(R.id.customer_type)       public TextView                       customerType;
    @BindView(R.id.customer_region)     public TextView                       customerRegion;
    @BindView(R.id.total_orders)        public TextView                       totalOrders;
    @BindView(R.id.reviews_title)       public TextView                       reviewsTitle;
    @BindView(R.id.positive_reviews)    public TextView                       positiveReviews;
    @BindView(R.id.negative_reviews)    public TextView                       negativeReviews;
    /**
     * The five views that fillCard shows or hides together; three of them are also bound singly
     * above so their text can be set.
     */
    @BindViews({R.id.reviews_title, R.id.positive_reviews_icon, R.id.negative_reviews_icon, R.id.positive_reviews, R.id.negative_reviews})    public List<View>        feedbackViews;

    /**
     * The id travels in the intent under KEY_CUSTOMER_ID, which onCreate reads back when there is
     * no saved state.
     */
    public static void viewCard(@NonNull Context context, long customerId) {
        final Intent intent = new Intent(context, CustomerCardActivity.class);
        intent.putExtra(KEY_CUSTOMER_ID, customerId);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.customer_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        setDisplayHomeAsUp();

        // Saved state is checked first so a recreated activity keeps the id written in
        // onSaveInstanceState, which always stores it, so getLong's default of 0 is not reached
        // there.
        if (savedInstanceState != null) {
            customerId = savedInstanceState.getLong(KEY_CUSTOMER_ID);
        } else if (getIntent() != null && getIntent().getExtras() != null) {
            customerId = getIntent().getExtras().getLong(KEY_CUSTOMER_ID, Long.MIN_VALUE);
        }

        // Loading stays on screen until fillCard runs and switches to content.
        emptyView.showLoading();
        // The adapter must exist before the observer is registered, because fillCard adds items to
        // it.
        configureRecyclerView();

        // ViewModelProviders scopes the view model to this activity, so a configuration change
        // gets the same instance back; setCustomerId is called again with the restored id.
        CustomerViewModel viewModel = ViewModelProviders.of(this).get(CustomerViewModel.class);
        viewModel.setCustomerId(customerId);
        // LiveData delivers to fillCard only while the activity is at least started and drops the
        // observer when it is destroyed.
        viewModel.getCustomerInfoItem().observe(this, customerResult -> fillCard(customerResult));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putLong(KEY_CUSTOMER_ID, customerId);
        super.onSaveInstanceState(outState);
    }

    private void configureRecyclerView() {
        // Each order click in the list reaches openOrder with that order's id.
        adapter = new OrdersAndFeedbackAdapter(this, orderId -> openOrder(CustomerCardActivity.this, orderId));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void fillCard(CustomerInfoResult customerResult) {
        CustomerInfoItem customerInfo = customerResult.getCustomerInfoItem();
        List<OrderItem> customerOrders = customerResult.getReviews();
        boolean isWorker = customerInfo.isWorker();

        // The same normalized URL feeds both Glide and the popup opened on avatar tap.
        String imageUrl = UrlHelper.getNormalizedServerUrl(customerInfo.getPictureUrl());
        // The placeholder is master_avatar for workers and customer_avatar otherwise; AUTOMATIC
        // lets Glide choose what to keep in the disk cache for each source.
        GlideApp.with(getContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(isWorker ? R.drawable.master_avatar : R.drawable.customer_avatar)
                .into(customerAvatar);

        customerAvatar.setOnClickListener(view -> showPhotoPopup(imageUrl, view));
        // Every space becomes a line break, so a name of three words shows on three lines.
        customerName.setText(customerInfo.getFullName().replace(" ", "\n"));

        String region = customerInfo.getRegion();
        // A null or empty region collapses the row with GONE instead of leaving a blank line.
        customerRegion.setVisibility(StringUtils.isEmptyOrNull(region) ? View.GONE : View.VISIBLE);
        customerRegion.setText(region);

        // For example, 12 total orders display as " 12".
        totalOrders.setText(" " + String.valueOf(customerInfo.getTotalOrders()));
        positiveReviews.setText(String.valueOf(customerInfo.getFullPositiveReviews()));
        negativeReviews.setText(String.valueOf(customerInfo.getFullNegativeReviews()));
        // The whole feedback group shows when either count is above zero. If both are zero
        // it is INVISIBLE and keeps its layout space.
        ViewCollections.set(feedbackViews, ButterKnifeUtils.VISIBILITY, customerInfo.getFullPositiveReviews() > 0 || customerInfo.getFullNegativeReviews() > 0 ? View.VISIBLE : View.INVISIBLE);
        // The orders carried in the result go into the list adapter, after which the card leaves
        // the loading state.
        adapter.addItems(customerOrders, true);
        emptyView.showContent();
    }

    @OnClick(R.id.show_all_reviews)
    public void onUserActivityClick() {
        OrdersAndFeedbackActivity.start(getContext(), customerId);
    }

    private void openOrder(CustomerCardActivity customerCardActivity, long orderId) {
        OrderActivity.start(orderId, customerCardActivity);
    }

    /**
     * Static entry points that forward to the private showPhotoPopup and fillCard on the activity
     * passed in.
     */
    public static void showPhotoPopup(CustomerCardActivity activity, String imageUrl, View anchor) {
        activity.showPhotoPopup(imageUrl, anchor);
    }

    public static void fillCardFromResult(CustomerCardActivity activity, CustomerInfoResult customerResult) {
        activity.fillCard(customerResult);
    }

    private void showPhotoPopup(String imageUrl, View anchor) {
        PhotoPopupWindow photoWindow = PhotoPopupWindow.newInstance(getContext(), imageUrl);
        photoWindow.show(anchor);
    }
}
