package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the refund_confirm_dialog layout.
 */
public abstract class RefundConfirmDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelRefundButton;

  @NonNull
  public final CheckBox confirmCheckBox;

  @NonNull
  public final TextView refundConfirmedValidator;

  @NonNull
  public final Button requestRefundButton;

  @NonNull
  public final ScrollView scrollview;

  @Bindable
  protected String mOrderName;

  protected RefundConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelRefundButton, CheckBox confirmCheckBox, TextView refundConfirmedValidator, Button requestRefundButton, ScrollView scrollview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelRefundButton = cancelRefundButton;
    this.confirmCheckBox = confirmCheckBox;
    this.refundConfirmedValidator = refundConfirmedValidator;
    this.requestRefundButton = requestRefundButton;
    this.scrollview = scrollview;
  }

  public abstract void setOrderName(@Nullable String orderName);

  @Nullable
  public String getOrderName() {
    return mOrderName;
  }

  @NonNull
  public static RefundConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RefundConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (RefundConfirmDialogBinding)ViewDataBinding.<RefundConfirmDialogBinding>inflateInternal(inflater, ru.torvovio.app.R.layout.refund_confirm_dialog, null, false, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static RefundConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (RefundConfirmDialogBinding)ViewDataBinding.<RefundConfirmDialogBinding>inflateInternal(inflater, ru.torvovio.app.R.layout.refund_confirm_dialog, root, attachToRoot, _bindingComponent);
  }

  public static RefundConfirmDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RefundConfirmDialogBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (RefundConfirmDialogBinding)bind(_bindingComponent, view, ru.torvovio.app.R.layout.refund_confirm_dialog);
  }
}
