/*
 * Declares the abstract binding for the notification settings screen. It exposes the card, the
 * root StateView, the recycler, the save button and the toolbar as final typed fields. It declares
 * no bindable variables, so callers work with the views directly. The inflate overloads resolve to
 * inflateInternal with R.layout.notifications_settings_fragment, and the bind overloads wrap a
 * view that already exists. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.torvovio.app.R;
import ru.torvovio.app.view.stateview.StateView;

public abstract class NotificationsSettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final StateView emptyView;

  @NonNull
  public final RecyclerView notificationsRecycler;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameters are alphabetical by field name, which is not the slot order the subclass uses.
   * A caller must therefore match each view to its parameter by type and role.
   */
  public NotificationsSettingsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, StateView emptyView,
      RecyclerView notificationsRecycler, MaterialButton saveButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.emptyView = emptyView;
    this.notificationsRecycler = notificationsRecycler;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public static NotificationsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NotificationsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root.
    return ViewDataBinding.<NotificationsSettingsFragmentBinding>inflateInternal(inflater, R.layout.notifications_settings_fragment, null, false, component);
  }

  @NonNull
  @Deprecated
  public static NotificationsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the single path that the root-and-attach overloads reach.
    return ViewDataBinding.<NotificationsSettingsFragmentBinding>inflateInternal(inflater, R.layout.notifications_settings_fragment, root, attachToRoot, component);
  }

  public static NotificationsSettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationsSettingsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base bind which binding to create for the view before it is cast.
    return (NotificationsSettingsFragmentBinding)bind(component, view, R.layout.notifications_settings_fragment);
  }
}
