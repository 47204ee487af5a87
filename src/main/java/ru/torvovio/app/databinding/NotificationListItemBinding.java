/*
 * Declares the abstract binding for one notification list row. It holds the row's three TextViews
 * and three bindable variables: a click listener, the notification message and its receiving time.
 * The setters are abstract, so a concrete subclass decides how a new value marks the row for
 * rebinding. Every inflate overload ends in inflateInternal with R.layout.notification_list_item,
 * and the bind overloads wrap a view that already exists. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent().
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

import ru.torvovio.app.R;
import ru.torvovio.app.notifications.FcmBaseMessage;
import ru.torvovio.app.notifications.list.NotificationClickListener;

public abstract class NotificationListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @Bindable
  public NotificationClickListener mClickListener;

  @Bindable
  public FcmBaseMessage mNotification;

  @Bindable
  public Long mReceivingTimeMillis;

  /**
   * The caller supplies views it has already looked up. _localFieldCount goes to the base class as
   * the number of observed fields this binding tracks.
   */
  public NotificationListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
    this.time = time;
    this.title = title;
  }

  /**
   * A subclass must both store the listener and schedule a rebind. The matching getter only reads
   * the field, so reading a variable never touches the views.
   */
  public abstract void setClickListener(@Nullable NotificationClickListener clickListener);

  @Nullable
  public NotificationClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setNotification(@Nullable FcmBaseMessage notification);

  @Nullable
  public FcmBaseMessage getNotification() {
    return mNotification;
  }

  public abstract void setReceivingTimeMillis(@Nullable Long receivingTimeMillis);

  @Nullable
  public Long getReceivingTimeMillis() {
    return mReceivingTimeMillis;
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is not attached to
    // any ViewGroup.
    return ViewDataBinding.<NotificationListItemBinding>inflateInternal(inflater, R.layout.notification_list_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All the other inflate overloads end up here or in the overload above, so the layout id
    // appears only in these two calls.
    return ViewDataBinding.<NotificationListItemBinding>inflateInternal(inflater, R.layout.notification_list_item, root, attachToRoot, component);
  }

  public static NotificationListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build for this view. The result is then
    // cast to this row binding type.
    return (NotificationListItemBinding)bind(component, view, R.layout.notification_list_item);
  }
}
