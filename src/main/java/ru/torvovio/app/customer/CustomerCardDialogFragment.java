/*
 * Shows the customer card in a dialog. newInstance stores the id in the fragment arguments;
 * onCreate injects the client and reads that id; onCreateView binds the views, hides the content
 * and subscribes to the customer request. refreshView draws the result on the main thread and
 * replaces the progress bar with the filled content. onDestroyView unbinds the views and disposes
 * the request so a late result cannot write into released views.
 */
package ru.torvovio.app.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.ViewCollections;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.database.CustomerInfoItem;
import ru.torvovio.app.feedback.OrdersAndFeedbackActivity;
import ru.torvovio.app.utils.ButterKnifeUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.glide.GlideApp;

/**
 * Dialog form of the customer card. It loads only the customer info through TorvovioClient, with
 * no orders list.
 */
public class CustomerCardDialogFragment extends DialogFragment {
    private static final String TAG = "CustomerCardFrag";
    public static final String ARG_CUSTOMER_ID = "ARG_CUSTOMER_ID";

    private Unbinder unbinder;
    @BindView(R.id.loading_progress)      public ProgressBar           progressBar;
    @BindView(R.id.content)               public View                  content;

    @BindView(R.id.customer_avatar)       public ImageView                       customerAvatar;
    @BindView(R.id.customer_name)         public TextView                        customerName;
    @BindView(R.id.customer_type)         public TextView                        customerType;
    @BindView(R.id.customer_region)       public TextView                        customerRegion;
    @BindView(R.id.total_orders)          public TextView                        totalOrders;
    @BindView(R.id.reviews_title)         public TextView                        reviewsTitle;
    @BindView(R.id.positive_reviews)      public TextView                        positiveReviews;
    @BindView(R.id.negative_reviews)      public TextView                        negativeReviews;
    @BindViews({R.id.reviews_title, R.id.positive_reviews_icon, R.id.negative_reviews_icon, R.id.positive_reviews, R.id.negative_reviews}) public List<View> feedbackViews;

    @Inject public TorvovioClient torvovioClient;
    private Disposable      disposable;

    private long customerId;

    /**
     * Arguments are kept by the framework when the fragment is recreated, unlike constructor
     * parameters, so the id survives; getCustomerId depends on instances being made here.
     */
    @NonNull
    public static CustomerCardDialogFragment newInstance(long customerId) {
        Bundle args = new Bundle();
        args.putLong(ARG_CUSTOMER_ID, customerId);
        CustomerCardDialogFragment fragment = new CustomerCardDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires arguments set by newInstance; without them getArguments() returns null.
     */
    private long getCustomerId() {
        return getArguments().getLong(ARG_CUSTOMER_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before onCreateView, which uses torvovioClient.
        TorvovioApplication.component().inject(this);
        // The style has to be set before the dialog itself is created, which happens after
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TorvovioDialogTheme);
        customerId = getCustomerId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.customer_card, container, false);
        unbinder = ButterKnife.bind(this, root);

        // INVISIBLE keeps the content's layout size while hidden; if the request fails, only the
        // error handler runs and the content never appears.
        content.setVisibility(View.INVISIBLE);
        // observeOn moves the result to the main thread because refreshView changes views; the
        // Disposable is kept so onDestroyView can cancel the request.
        disposable = torvovioClient.getCustomerInfoObs(customerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customerInfoItem -> refreshView(customerInfoItem),
                        ErrorLogConsumer.HANDLER);

        return root;
    }

    @Override
    public void onDestroyView() {
        // Views are released and the subscription is disposed in the same main-thread call, so no
        // result can be delivered in between and refreshView never sees unbound fields.
        unbinder.unbind();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.close_button)
    public void onCloseButtonClick() {
        dismiss();
    }

    @OnClick(R.id.user_activity_block)
    public void onUserActivityClick() {
        dismiss();
        OrdersAndFeedbackActivity.start(getContext(), customerId);
    }

    /**
     * Static entry point that forwards to the private refreshView on the fragment passed in.
     */
    public static void refreshCardView(CustomerCardDialogFragment fragment, CustomerInfoItem customerInfo) {
        fragment.refreshView(customerInfo);
    }

    private void refreshView(CustomerInfoItem customerInfo) {
        progressBar.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);

        boolean isWorker = customerInfo.isWorker();
        String imageUrl = UrlHelper.getNormalizedServerUrl(customerInfo.getPictureUrl());
        // Unlike the activity card, the avatar gets no click handler here and Glide keeps its
        // default disk caching.
        GlideApp.with(getContext())
                .load(imageUrl)
                .placeholder(isWorker ? R.drawable.master_avatar : R.drawable.customer_avatar)
                .into(customerAvatar);

        // Each space becomes a line break, so the name's words stack on separate lines.
        customerName.setText(customerInfo.getFullName().replace(" ", "\n"));

        String region = customerInfo.getRegion();
        // A null or empty region collapses its row with GONE.
        customerRegion.setVisibility(StringUtils.isEmptyOrNull(region) ? View.GONE : View.VISIBLE);
        customerRegion.setText(region);

        // For example, 7 total orders display as " 7".
        totalOrders.setText(" " + String.valueOf(customerInfo.getTotalOrders()));
        positiveReviews.setText(String.valueOf(customerInfo.getFullPositiveReviews()));
        negativeReviews.setText(String.valueOf(customerInfo.getFullNegativeReviews()));
        // Feedback views show when either count is above zero, otherwise INVISIBLE.
        ViewCollections.set(feedbackViews, ButterKnifeUtils.VISIBILITY, customerInfo.getFullPositiveReviews() > 0 || customerInfo.getFullNegativeReviews() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
