/*
 * Binding for the order_item layout. Its final fields reference the row's views, including four
 * Guidelines and several status icons. Four @Bindable slots hold the click listener, two Boolean
 * flags and the OrderItem the row shows. The abstract setters are left to a concrete subclass,
 * while the getters here only return the stored fields. inflate and bind follow the same pattern
 * as OrderEditActivityBinding: the short forms pass the default component, and the deprecated
 * forms take an explicit component and use R.layout.order_item.
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torvovio.app.R;
import ru.torvovio.app.database.OrderItem;
import ru.torvovio.app.orders.list.OrdersAdapter;

public abstract class OrderItemBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageView deletedOfferIcon;

  @NonNull
  public final ImageView fastIcon;

  @NonNull
  public final ImageView hotIcon;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Null until setClickListener is called; getClickListener returns whatever was stored.
   */
  @Bindable
  public OrdersAdapter.OnClickListener mClickListener;

  /**
   * A boxed Boolean that can be null before setIsMyOrders is called, so any code that unboxes it
   * must handle null.
   */
  @Bindable
  public Boolean mIsMyOrders;

  /**
   * Also boxed and nullable until its setter runs.
   */
  @Bindable
  public Boolean mNeedToShowPriceBadge;

  /**
   * The row's data; null until setOrderItem is called.
   */
  @Bindable
  public OrderItem mOrderItem;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ImageView offerIcon;

  @NonNull
  public final TextView orderBudget;

  @NonNull
  public final TextView orderDetails;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderTitle;

  @NonNull
  public final ImageView refundStatus;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ImageView subscriptionIcon;

  @NonNull
  public final TextView timeSinceBumped;

  @NonNull
  public final Guideline topGuideline;

  /**
   * _localFieldCount goes straight to the base class, and each view is stored unchanged in the
   * matching final field.
   */
  public OrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline bottomGuideline, ImageView deletedOfferIcon, ImageView fastIcon, ImageView hotIcon,
      ConstraintLayout layout, Guideline leftGuideline, ImageView offerIcon,
      TextView orderBudget, TextView orderDetails, TextView orderPrice, TextView orderStatus,
      TextView orderTitle, ImageView refundStatus, Guideline rightGuideline,
      ImageView subscriptionIcon, TextView timeSinceBumped, Guideline topGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGuideline = bottomGuideline;
    this.deletedOfferIcon = deletedOfferIcon;
    this.fastIcon = fastIcon;
    this.hotIcon = hotIcon;
    this.layout = layout;
    this.leftGuideline = leftGuideline;
    this.offerIcon = offerIcon;
    this.orderBudget = orderBudget;
    this.orderDetails = orderDetails;
    this.orderPrice = orderPrice;
    this.orderStatus = orderStatus;
    this.orderTitle = orderTitle;
    this.refundStatus = refundStatus;
    this.rightGuideline = rightGuideline;
    this.subscriptionIcon = subscriptionIcon;
    this.timeSinceBumped = timeSinceBumped;
    this.topGuideline = topGuideline;
  }

  /**
   * Abstract, so how a new listener reaches the views is decided by the subclass; this class only
   * declares the contract.
   */
  public abstract void setClickListener(@Nullable OrdersAdapter.OnClickListener clickListener);

  @Nullable
  public OrdersAdapter.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setIsMyOrders(@Nullable Boolean isMyOrders);

  @Nullable
  public Boolean getIsMyOrders() {
    return mIsMyOrders;
  }

  public abstract void setNeedToShowPriceBadge(@Nullable Boolean needToShowPriceBadge);

  @Nullable
  public Boolean getNeedToShowPriceBadge() {
    return mNeedToShowPriceBadge;
  }

  public abstract void setOrderItem(@Nullable OrderItem orderItem);

  @Nullable
  public OrderItem getOrderItem() {
    return mOrderItem;
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // R.layout.order_item fixes the inflated layout; root provides layout parameters, and
    // attachToRoot decides whether the row is also added to it.
    return ViewDataBinding.<OrderItemBinding>inflateInternal(inflater, R.layout.order_item, root, attachToRoot, component);
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the row's root has no parent layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<OrderItemBinding>inflateInternal(inflater, R.layout.order_item, null, false, component);
  }

  public static OrderItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from order_item, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from order_item, because
    // ViewDataBinding.bind chooses the binding class by that layout id.
    return (OrderItemBinding)bind(component, view, R.layout.order_item);
  }
}
