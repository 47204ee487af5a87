/*
 * Declares the abstract binding for the notifications screen, exposing a StateView called
 * emptyView and a RecyclerView. It has no bindable variables, so it only gives typed access to the
 * views. The inflate overloads resolve to inflateInternal with R.layout.notifications_fragment.
 * The bind overloads wrap an existing view, and overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.torvovio.app.R;
import ru.torvovio.app.view.stateview.StateView;

public abstract class NotificationsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final StateView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both views arrive already located, and their references are final for the binding's lifetime.
   */
  public NotificationsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StateView emptyView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static NotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the caller to attach the returned
    // root.
    return ViewDataBinding.<NotificationsFragmentBinding>inflateInternal(inflater, R.layout.notifications_fragment, null, false, component);
  }

  @NonNull
  @Deprecated
  public static NotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationsFragmentBinding>inflateInternal(inflater, R.layout.notifications_fragment, root, attachToRoot, component);
  }

  public static NotificationsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind build the right binding type for this view before the cast.
    return (NotificationsFragmentBinding)bind(component, view, R.layout.notifications_fragment);
  }
}
