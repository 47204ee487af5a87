/*
 * Shows information tied to one order and routes the user onward. onCreate gets the view model,
 * starts two independent loads and fills the title lines from the intent extras. The first load
 * checks for similar orders in mode 1. It sets both the offers button label and the
 * hasSimilarOrders flag that the button's click handler reads. The second load zips the user's
 * highest accessible budget weight with the highest existing weight, which decides whether the
 * payment link shows and which budget hint appears.
 */
package ru.torvovio.app.recommendations;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.api.orders.GetSimilarOrdersOperation;
import ru.torvovio.app.billing.mvp.PaymentActivity;
import ru.torvovio.app.database.OrderItem;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.utils.LocalizationUtils;
import ru.torvovio.app.view.base.activity.BaseBindActivity;
import ru.torvovio.app.view.custom.HintDialogFragment;

import timber.log.Timber;

public class SimilarOrdersInfoActivity extends BaseBindActivity {
  private static final String KEY_ORDER_ID = "KEY_ORDER_ID";
  private static final String HINT_DIALOG_TAG = "HINT_DIALOG_TAG";
  private static final String KEY_DAILY_OFFERS_NUMBER = "KEY_DAILY_OFFERS_NUMBER";
  @BindView(R.id.offer_send_info_title) public TextView offerSendInfoTitle;
  @BindView(R.id.offer_send_details_info_title) public TextView offerSendDetailsInfoTitle;
  @BindView(R.id.payment_link) public TextView paymentLink;
  @BindView(R.id.similar_orders_offers_info) public TextView ordersOffersInfoTitle;
  @BindView(R.id.offers_button) public Button offersButton;
  private SimilarOrdersInfoViewModel model;
  /**
   * Stays false until similar orders arrive, so a click made before the load finishes, or after it
   * fails, goes to the orders list.
   */
  private boolean hasSimilarOrders = false;

  private int getDailyOffersNumber() {
    // Defaults to 0 when the extra is missing, and 0 is still passed on to select a plural form.
    return getIntent().getIntExtra(KEY_DAILY_OFFERS_NUMBER, 0);
  }

  /**
   * An empty list gives the same button label as a failed load, and both leave the flag false.
   */
  private void updateSimilarState(List<OrderItem> similarOrders) throws Exception {
    if (similarOrders.size() > 0) {
      hasSimilarOrders = true;
      offersButton.setText(R.string.similar_orders_text_goto_similar_orders);
    } else {
      hasSimilarOrders = false;
      offersButton.setText(R.string.similar_orders_text_goto_orders);
    }
  }

  /**
   * o1 is the user's highest accessible weight and o2 the highest existing weight, in the order
   * they are given to zip. For example, 2 and 3 give true, and 3 and 3 give false.
   */
  private static Boolean isLowerBudget(Integer o1, Integer o2) throws Exception {
    return o1 < o2;
  }

  /**
   * True means a higher category exists than the user can reach, so the payment link is shown with
   * a hint naming the user's top category. getUserBudgetCategoryTitle blocks until a title exists.
   * Here one already does, because the profile chain stores the title before it emits the weight
   * that zip needed.
   */
  private void applyBudgetHint(Boolean aBoolean) throws Exception {
    if (aBoolean) {
      paymentLink.setVisibility(View.VISIBLE);
      offerSendDetailsInfoTitle.setText(getString(R.string.similar_orders_offers_mid_budget_info,
          model.getUserBudgetCategoryTitle()));
    } else {
      paymentLink.setVisibility(View.GONE);
      offerSendDetailsInfoTitle.setText(R.string.similar_orders_offers_max_budget_info);
    }
  }

  /**
   * Defaults to Long.MIN_VALUE when missing. The same id feeds the action bar title, the
   * similar-orders load and the offers button.
   */
  private long getOrderId() {
    return getIntent().getLongExtra(KEY_ORDER_ID, Long.MIN_VALUE);
  }

  private void loadData() {
    // Mode 1 matches the mode the offers button later passes to SimilarOrdersActivity, so the list
    // that opens is the one that set the label.
    addDisposable(
        model.getSimilarOrders(getOrderId(), GetSimilarOrdersOperation.SIMILARITY_MODE_1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::updateSimilarState,
                error -> {
                  Timber.e(error);
                  offersButton.setText(R.string.similar_orders_text_goto_orders);
                })
    );
    // zip pairs the first value from each source. If either source completes without a value, for
    // example a profile with no accessible categories, nothing is emitted and applyBudgetHint
    // never runs.
    addDisposable(
        Observable
            .zip(
                model.getMaxAccessibleBudgetCategoryWeight(),
                model.getBudgetCategories(),
                SimilarOrdersInfoActivity::isLowerBudget)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::applyBudgetHint,
                error -> {
                  Timber.e(error);
                  // On error only the payment link is hidden; the details title is left as it was.
                  paymentLink.setVisibility(View.GONE);
                })
    );
  }

  /**
   * Should be called to start SimilarOrdersInfoActivity.
   *
   * @param context                 - context to start activity from.
   * @param orderId                 - the order id for which similar orders were obtained.
   * @param dailyOffersNumber       - the number of daily offers.
   */
  public static void start(@NonNull Context context, long orderId, int dailyOffersNumber) {
    Intent startIntent = new Intent(context, SimilarOrdersInfoActivity.class);
    startIntent.putExtra(KEY_ORDER_ID, orderId);
    startIntent.putExtra(KEY_DAILY_OFFERS_NUMBER, dailyOffersNumber);
    context.startActivity(startIntent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The model must exist before loadData reads from it. ViewModelProviders returns the same
    // instance when this activity is recreated, so the model's cached chains carry over.
    model = ViewModelProviders.of(this).get(SimilarOrdersInfoViewModel.class);
    loadData();
    getSupportActionBar().setTitle(getString(R.string.order_activity_title_template, getOrderId()));

    // The plural form is picked from the resources returned by
    // LocalizationUtils.getRussianResources, not from the activity's own. dailyOffersNumber is
    // passed twice: once to choose the form and once as the format argument.
    final Resources russianResources = LocalizationUtils.getRussianResources(this);
    final int dailyOffersNumber = getDailyOffersNumber();
    offerSendInfoTitle.setText(
        russianResources.getQuantityString(R.plurals.send_offer_info_template,
            dailyOffersNumber,
            dailyOffersNumber));
  }

  @Override
  public int getLayout() {
    return R.layout.similar_orders_info_activity;
  }

  @OnClick(R.id.payment_link)
  public void onPaymentClick() {
    PaymentActivity.start(getContext());
  }

  @OnClick(R.id.offers_button)
  public void onOffersButtonClick() {
    // The flag was set by the mode 1 check in loadData.
    if (hasSimilarOrders) {
      SimilarOrdersActivity.start(getContext(), getOrderId(), GetSimilarOrdersOperation.SIMILARITY_MODE_1);
    } else {
      final Intent openOrdersIntent = new Intent(getContext(), OrdersActivity.class);
      // CLEAR_TOP together with SINGLE_TOP returns to an OrdersActivity already in the task. It
      // finishes the activities above it and hands the intent to that existing instance instead of
      // creating another.
      openOrdersIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(openOrdersIntent);
    }
  }

  @OnClick(R.id.what_need_link)
  public void onWhatNeedClick() {
    final HintDialogFragment hintDialogFragment
        = HintDialogFragment.newInstance(
        getContext(),
        R.string.similar_orders_what_need,
        R.string.similar_orders_what_need_details);
    hintDialogFragment.show(getSupportFragmentManager(), HINT_DIALOG_TAG);
  }
}
