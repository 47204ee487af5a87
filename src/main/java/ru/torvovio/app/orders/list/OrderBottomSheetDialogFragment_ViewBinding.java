/*
 * A Butter Knife binding that finds the refund cell in the fragment's view, routes its clicks to
 * onRefundClicked through a debouncing listener, and releases both on unbind.
 */
package ru.torvovio.app.orders.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class OrderBottomSheetDialogFragment_ViewBinding implements Unbinder {
  private OrderBottomSheetDialogFragment target;

  private View refundCellView;

  @UiThread
  public OrderBottomSheetDialogFragment_ViewBinding(final OrderBottomSheetDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is missing, and the description string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.refund_cell, "method 'onRefundClicked'");
    refundCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefundClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class's reference to target.
    refundCellView.setOnClickListener(null);
    refundCellView = null;
  }
}
