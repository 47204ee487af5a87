package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torvovio.app.R;
import ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory;

/**
 * Abstract holder for the views of subscription_item. The Impl subclass supplies setIsExpanded,
 * setCategory and the binding logic.
 */
abstract public class SubscriptionItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView categoryActiveStatus;

  @NonNull
  public final CheckBox categoryCheck;

  @NonNull
  public final TextView categoryCost;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout layout;

  @Bindable
  public Boolean mIsExpanded;

  @Bindable
  public CatalogCategory mCategory;

  public SubscriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, TextView categoryActiveStatus, CheckBox categoryCheck,
      TextView categoryCost, TextView categoryTitle, View divider, ConstraintLayout layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.categoryActiveStatus = categoryActiveStatus;
    this.categoryCheck = categoryCheck;
    this.categoryCost = categoryCost;
    this.categoryTitle = categoryTitle;
    this.divider = divider;
    this.layout = layout;
  }

  public abstract void setIsExpanded(@Nullable Boolean isExpanded);

  @Nullable
  public Boolean getIsExpanded() {
    return mIsExpanded;
  }

  public abstract void setCategory(@Nullable CatalogCategory category);

  @Nullable
  public CatalogCategory getCategory() {
    return mCategory;
  }

  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SubscriptionItemBinding>inflateInternal(inflater, R.layout.subscription_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubscriptionItemBinding>inflateInternal(inflater, R.layout.subscription_item, root, attachToRoot, component);
  }

  public static SubscriptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SubscriptionItemBinding)bind(component, view, R.layout.subscription_item);
  }
}
