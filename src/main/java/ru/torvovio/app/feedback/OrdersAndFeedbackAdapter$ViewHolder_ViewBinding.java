/*
 * Binds a list row's eight views to the view holder's fields and routes taps on both the review
 * grade and the review text to onClickLike. The two clickable views are also kept here, so unbind
 * can remove their listeners after it clears the holder's fields.
 */
package ru.torvovio.app.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class OrdersAndFeedbackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrdersAndFeedbackAdapter.ViewHolder target;

  /**
   * This field and orderReviewView are held only so unbind can remove the listeners set in the
   * constructor.
   */
  private View orderReviewGradeView;

  private View orderReviewView;

  @UiThread
  public OrdersAndFeedbackAdapter$ViewHolder_ViewBinding(
      final OrdersAndFeedbackAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.budgetCategory = Utils.findRequiredViewAsType(source, R.id.budget_category_img, "field 'budgetCategory'", ImageView.class);
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TextView.class);
    target.orderDetails = Utils.findRequiredViewAsType(source, R.id.order_details, "field 'orderDetails'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.orderAddress = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
    target.orderTimeSinceBumped = Utils.findRequiredViewAsType(source, R.id.time_since_bumped, "field 'orderTimeSinceBumped'", TextView.class);
    // Each clickable view is looked up untyped first, so the same reference serves both the cast
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.order_review_grade, "field 'orderReviewGrade'");
    target.orderReviewGrade = Utils.castView(view, R.id.order_review_grade, "field 'orderReviewGrade'", TextView.class);
    orderReviewGradeView = view;
    // DebouncingOnClickListener ignores a repeat click that comes straight after the first, so a
    // quick double tap opens the card once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_review, "field 'orderReview'");
    target.orderReview = Utils.castView(view, R.id.order_review, "field 'orderReview'", TextView.class);
    orderReviewView = view;
    // Tapping the review text does the same as tapping the grade.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersAndFeedbackAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.budgetCategory = null;
    target.orderTitle = null;
    target.orderDetails = null;
    target.orderStatus = null;
    target.orderAddress = null;
    target.orderTimeSinceBumped = null;
    target.orderReviewGrade = null;
    target.orderReview = null;

    // The listeners are removed as well, since they still hold the now cleared target.
    orderReviewGradeView.setOnClickListener(null);
    orderReviewGradeView = null;
    orderReviewView.setOnClickListener(null);
    orderReviewView = null;
  }
}
