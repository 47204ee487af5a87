/*
 * Declares the binding for one payment-type row. It keeps the title TextView and two bindable
 * variables, a click listener and a payment-type holder, whose setters a subclass implements. It
 * also offers static ways to create the binding, either by inflating the payment_type_item layout
 * or by binding an existing view. Every entry point without a component argument forwards to its
 * overload with DataBindingUtil's default component.
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torvovio.app.orders.subscriptions.payment.PaymentTypeClickListener;
import ru.torvovio.app.orders.subscriptions.payment.PaymentTypeHolder;

public abstract class PaymentTypeItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView typeTitle;

  @Bindable
  public PaymentTypeClickListener mClickListener;

  @Bindable
  public PaymentTypeHolder mPaymentTypeHolder;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * title view is supplied already located.
   */
  public PaymentTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView typeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.typeTitle = typeTitle;
  }

  public abstract void setClickListener(@Nullable PaymentTypeClickListener clickListener);

  @Nullable
  public PaymentTypeClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setPaymentTypeHolder(@Nullable PaymentTypeHolder paymentTypeHolder);

  @Nullable
  public PaymentTypeHolder getPaymentTypeHolder() {
    return mPaymentTypeHolder;
  }

  @NonNull
  public static PaymentTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Passes a null parent and false, so the row is created detached and without parent layout
    // parameters.
    return (PaymentTypeItemBinding)ViewDataBinding.<PaymentTypeItemBinding>inflateInternal(inflater, ru.torvovio.app.R.layout.payment_type_item, null, false, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static PaymentTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (PaymentTypeItemBinding)ViewDataBinding.<PaymentTypeItemBinding>inflateInternal(inflater, ru.torvovio.app.R.layout.payment_type_item, root, attachToRoot, _bindingComponent);
  }

  public static PaymentTypeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentTypeItemBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The layout id tells the base class which binding to create for the given view.
    return (PaymentTypeItemBinding)bind(_bindingComponent, view, ru.torvovio.app.R.layout.payment_type_item);
  }
}
