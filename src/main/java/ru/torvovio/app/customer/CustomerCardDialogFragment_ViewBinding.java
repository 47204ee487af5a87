/*
 * Connects CustomerCardDialogFragment to the views under the root passed in, which the fragment
 * supplies from its inflated layout. Each required view goes into a public field, the close_button
 * and user_activity_block clicks are wired to their handlers, and the five feedback views are
 * gathered into one list. unbind nulls those fields, removes both listeners, and throws if called
 * a second time.
 */
package ru.torvovio.app.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import ru.torvovio.app.R;

public class CustomerCardDialogFragment_ViewBinding implements Unbinder {
  private CustomerCardDialogFragment target;

  /**
   * The two clickable views are held so unbind can remove their listeners.
   */
  private View view7f0a0131;

  private View view7f0a05ab;

  @UiThread
  public CustomerCardDialogFragment_ViewBinding(final CustomerCardDialogFragment target, View source) {
    this.target = target;

    View view;
    // content is bound as a plain View; the other fields are checked against their expected class
    // and throw on a missing id or wrong type.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    target.customerAvatar = Utils.findRequiredViewAsType(source, R.id.customer_avatar, "field 'customerAvatar'", ImageView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.customerType = Utils.findRequiredViewAsType(source, R.id.customer_type, "field 'customerType'", TextView.class);
    target.customerRegion = Utils.findRequiredViewAsType(source, R.id.customer_region, "field 'customerRegion'", TextView.class);
    target.totalOrders = Utils.findRequiredViewAsType(source, R.id.total_orders, "field 'totalOrders'", TextView.class);
    target.reviewsTitle = Utils.findRequiredViewAsType(source, R.id.reviews_title, "field 'reviewsTitle'", TextView.class);
    target.positiveReviews = Utils.findRequiredViewAsType(source, R.id.positive_reviews, "field 'positiveReviews'", TextView.class);
    target.negativeReviews = Utils.findRequiredViewAsType(source, R.id.negative_reviews, "field 'negativeReviews'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClick'");
    view7f0a0131 = view;
    // Debounced listeners drop clicks that arrive before they re-enable on the next main-thread
    // pass, so a double tap on close calls dismiss once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_activity_block, "method 'onUserActivityClick'");
    view7f0a05ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserActivityClick();
      }
    });
    // listFilteringNull removes nulls, though every lookup here is required and throws first;
    // three of these entries are the same views bound singly above.
    target.feedbackViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.reviews_title, "field 'feedbackViews'"), 
        Utils.findRequiredView(source, R.id.positive_reviews_icon, "field 'feedbackViews'"), 
        Utils.findRequiredView(source, R.id.negative_reviews_icon, "field 'feedbackViews'"), 
        Utils.findRequiredView(source, R.id.positive_reviews, "field 'feedbackViews'"), 
        Utils.findRequiredView(source, R.id.negative_reviews, "field 'feedbackViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerCardDialogFragment target = this.target;
    // Clearing target before the fields means a repeated unbind stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.progressBar = null;
    target.customerAvatar = null;
    target.customerName = null;
    target.customerType = null;
    target.customerRegion = null;
    target.totalOrders = null;
    target.reviewsTitle = null;
    target.positiveReviews = null;
    target.negativeReviews = null;
    target.feedbackViews = null;

    view7f0a0131.setOnClickListener(null);
    view7f0a0131 = null;
    view7f0a05ab.setOnClickListener(null);
    view7f0a05ab = null;
  }
}
