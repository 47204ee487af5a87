/*
 * Fills the activity's three view fields by id and empties them again on unbind. The one-argument
 * constructor searches the window's decor view.
 */
package ru.torvovio.app.feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class OrdersAndFeedbackActivity_ViewBinding implements Unbinder {
  private OrdersAndFeedbackActivity target;

  @UiThread
  public OrdersAndFeedbackActivity_ViewBinding(OrdersAndFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrdersAndFeedbackActivity_ViewBinding(OrdersAndFeedbackActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type. A
    // layout change therefore fails at bind time rather than later.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.feedback_empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.feedback_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.feedback_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersAndFeedbackActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
