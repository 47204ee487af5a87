/*
 * Holds the views of the subscriptions screen and the bindable SubscriptionsViewModel it shows. A
 * subclass supplies setViewModel and the code that writes model values into the views. The inflate
 * and bind helpers all end in ViewDataBinding's inflateInternal or bind with layout
 * subscriptions_fragment. The overloads without a component pass DataBindingUtil's default one.
 * Each view field is assigned once in the constructor and never reassigned.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import ru.torvovio.app.R;
import ru.torvovio.app.orders.subscriptions.SubscriptionsViewModel;
import ru.torvovio.app.view.stateview.StateView;

abstract public class SubscriptionsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView categoriesTotalText;

  @NonNull
  public final View delim;

  /**
   * In the subclass this StateView is the root of the layout, at slot 0 of the mapped views.
   */
  @NonNull
  public final StateView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subscriptionsBenefitHint1;

  @NonNull
  public final TextView subscriptionsBenefitHint2;

  @NonNull
  public final TextView subscriptionsBenefitHint3;

  /**
   * Backing field for getViewModel, assigned by the subclass in setViewModel.
   */
  @Bindable
  public SubscriptionsViewModel mViewModel;

  public SubscriptionsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, TextView categoriesTotalText, View delim, StateView emptyView,
      RecyclerView recyclerView, TextView subscriptionsBenefitHint1,
      TextView subscriptionsBenefitHint2, TextView subscriptionsBenefitHint3) {
    // _localFieldCount tells the base class how many observed fields need registration slots; the
    // subclass passes 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.categoriesTotalText = categoriesTotalText;
    this.delim = delim;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.subscriptionsBenefitHint1 = subscriptionsBenefitHint1;
    this.subscriptionsBenefitHint2 = subscriptionsBenefitHint2;
    this.subscriptionsBenefitHint3 = subscriptionsBenefitHint3;
  }

  public abstract void setViewModel(@Nullable SubscriptionsViewModel viewModel);

  @Nullable
  public SubscriptionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated screen is added to root or root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which is the same as a null root with attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SubscriptionsFragmentBinding>inflateInternal(inflater, R.layout.subscriptions_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubscriptionsFragmentBinding>inflateInternal(inflater, R.layout.subscriptions_fragment, root, attachToRoot, component);
  }

  public static SubscriptionsFragmentBinding bind(@NonNull View view) {
    // Meant for a view already inflated from subscriptions_fragment; nothing new is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SubscriptionsFragmentBinding)bind(component, view, R.layout.subscriptions_fragment);
  }
}
