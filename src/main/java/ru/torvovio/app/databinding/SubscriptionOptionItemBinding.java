/*
 * Declares the views of one subscription option row and the bindable SubscriptionOption they show,
 * and leaves setOption to a subclass that writes the option into those views. Every static inflate
 * and bind method ends in ViewDataBinding's inflateInternal or bind with layout
 * subscription_option_item. The overloads without a component fill in DataBindingUtil's default
 * component. Each view field is assigned once in the constructor.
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

import ru.nextexit.borderedtextview.BorderedTextView;
import ru.torvovio.app.R;
import ru.torvovio.app.api.subscription.SubscriptionOption;

abstract public class SubscriptionOptionItemBinding extends ViewDataBinding {
  @NonNull
  public final BorderedTextView optionCheck;

  @NonNull
  public final TextView optionCost;

  @NonNull
  public final TextView optionTitle;

  @NonNull
  public final BorderedTextView subscriptionDiscount;

  /**
   * Backing field for getOption; the subclass assigns it in setOption.
   */
  @Bindable
  public SubscriptionOption mOption;

  public SubscriptionOptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BorderedTextView optionCheck, TextView optionCost, TextView optionTitle,
      BorderedTextView subscriptionDiscount) {
    // _localFieldCount tells the base class how many observed fields it must keep registration
    // slots for.
    super(_bindingComponent, _root, _localFieldCount);
    this.optionCheck = optionCheck;
    this.optionCost = optionCost;
    this.optionTitle = optionTitle;
    this.subscriptionDiscount = subscriptionDiscount;
  }

  public abstract void setOption(@Nullable SubscriptionOption option);

  @Nullable
  public SubscriptionOption getOption() {
    return mOption;
  }

  @NonNull
  public static SubscriptionOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component along. attachToRoot decides whether the new row is added to
    // root or root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which amounts to a null root with attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscriptionOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SubscriptionOptionItemBinding>inflateInternal(inflater, R.layout.subscription_option_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SubscriptionOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubscriptionOptionItemBinding>inflateInternal(inflater, R.layout.subscription_option_item, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static SubscriptionOptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionOptionItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SubscriptionOptionItemBinding)bind(component, view, R.layout.subscription_option_item);
  }
}
