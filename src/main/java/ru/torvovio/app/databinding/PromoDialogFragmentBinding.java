/*
 * Abstract data binding for promo_dialog_fragment. It exposes the web view and its progress bar as
 * final fields and keeps the close listener as a bindable property, while the subclass decides how
 * setting it reaches the views. All inflate overloads end in ViewDataBinding.inflateInternal with
 * this layout, and bind goes through ViewDataBinding.bind; the overloads without a component use
 * DataBindingUtil's default component.
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the promo_dialog_fragment layout.
 */
public abstract class PromoDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar webViewProgress;

  /**
   * Only the setter of the subclass writes this field; the getter returns what was stored last, or
   * null.
   */
  @Bindable
  protected View.OnClickListener mCloseListener;

  protected PromoDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView webView, ProgressBar webViewProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.webViewProgress = webViewProgress;
  }

  /**
   * Implementations must store the listener and schedule a rebind, so the click handler changes on
   * the next pass of executeBindings.
   */
  public abstract void setCloseListener(@Nullable View.OnClickListener closeListener);

  @Nullable
  public View.OnClickListener getCloseListener() {
    return mCloseListener;
  }

  @NonNull
  public static PromoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component-free overloads pass the default component to the deprecated ones, which do the
    // work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PromoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout params from a parent are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // The cast holds because inflateInternal builds the binding class that belongs to this layout.
    return (PromoDialogFragmentBinding)ViewDataBinding.<PromoDialogFragmentBinding>inflateInternal(inflater, ru.torvovio.app.R.layout.promo_dialog_fragment, null, false, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static PromoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (PromoDialogFragmentBinding)ViewDataBinding.<PromoDialogFragmentBinding>inflateInternal(inflater, ru.torvovio.app.R.layout.promo_dialog_fragment, root, attachToRoot, _bindingComponent);
  }

  /**
   * Takes a view that was already inflated from promo_dialog_fragment; a view from another layout
   * yields a different binding, or none.
   */
  public static PromoDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromoDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The protected bind on ViewDataBinding returns the binding for this layout, and the cast
    // narrows it to this type.
    return (PromoDialogFragmentBinding)bind(_bindingComponent, view, ru.torvovio.app.R.layout.promo_dialog_fragment);
  }
}
