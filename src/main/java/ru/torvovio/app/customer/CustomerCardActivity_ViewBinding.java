/*
 * Connects CustomerCardActivity to its views: the constructor looks up each required view by id
 * under the given root and assigns it to the activity's public fields. It also wires the
 * show_all_reviews click to onUserActivityClick and gathers the five feedback views into one list.
 * unbind reverses this by nulling every field and removing the click listener, and it can run only
 * once per instance.
 */
package ru.torvovio.app.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class CustomerCardActivity_ViewBinding implements Unbinder {
  private CustomerCardActivity target;

  /**
   * Kept so unbind can detach the listener from the show_all_reviews view.
   */
  private View view7f0a04f2;

  @UiThread
  public CustomerCardActivity_ViewBinding(CustomerCardActivity target) {
    // Without an explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerCardActivity_ViewBinding(final CustomerCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not the
    // expected class, so a layout change fails here rather than later as a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.customerAvatar = Utils.findRequiredViewAsType(source, R.id.customer_avatar, "field 'customerAvatar'", ImageView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.customerType = Utils.findRequiredViewAsType(source, R.id.customer_type, "field 'customerType'", TextView.class);
    target.customerRegion = Utils.findRequiredViewAsType(source, R.id.customer_region, "field 'customerRegion'", TextView.class);
    target.totalOrders = Utils.findRequiredViewAsType(source, R.id.total_orders, "field 'totalOrders'", TextView.class);
    target.reviewsTitle = Utils.findRequiredViewAsType(source, R.id.reviews_title, "field 'reviewsTitle'", TextView.class);
    target.positiveReviews = Utils.findRequiredViewAsType(source, R.id.positive_reviews, "field 'positiveReviews'", TextView.class);
    target.negativeReviews = Utils.findRequiredViewAsType(source, R.id.negative_reviews, "field 'negativeReviews'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_all_reviews, "method 'onUserActivityClick'");
    view7f0a04f2 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserActivityClick();
      }
    });
    // Three of these views are also bound singly above; listFilteringNull drops null entries,
    // though each lookup here is required and throws instead of returning null.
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
    CustomerCardActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.emptyView = null;
    target.recyclerView = null;
    target.customerAvatar = null;
    target.customerName = null;
    target.customerType = null;
    target.customerRegion = null;
    target.totalOrders = null;
    target.reviewsTitle = null;
    target.positiveReviews = null;
    target.negativeReviews = null;
    target.feedbackViews = null;

    view7f0a04f2.setOnClickListener(null);
    view7f0a04f2 = null;
  }
}
