package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the send_offer_dialog layout.
 */
public abstract class SendOfferDialogBinding extends ViewDataBinding {
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected String mReason;

  protected SendOfferDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setReason(@Nullable String reason);

  @Nullable
  public String getReason() {
    return mReason;
  }

  @NonNull
  public static SendOfferDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SendOfferDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SendOfferDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (SendOfferDialogBinding)ViewDataBinding.<SendOfferDialogBinding>inflateInternal(inflater, ru.torvovio.app.R.layout.send_offer_dialog, null, false, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static SendOfferDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (SendOfferDialogBinding)ViewDataBinding.<SendOfferDialogBinding>inflateInternal(inflater, ru.torvovio.app.R.layout.send_offer_dialog, root, attachToRoot, _bindingComponent);
  }

  public static SendOfferDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SendOfferDialogBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (SendOfferDialogBinding)bind(_bindingComponent, view, ru.torvovio.app.R.layout.send_offer_dialog);
  }
}
