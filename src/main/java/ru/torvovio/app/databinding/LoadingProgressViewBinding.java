/*
 * Exposes the views of the loading_progress_view layout: a progress bar and a retry group made of
 * a container, a message and a button. The static inflate overloads all reach inflateInternal with
 * that layout id and use the library's default component when none is given. bind wraps a tree
 * already inflated from that layout. The view fields are final and set only through the
 * constructor.
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ru.torvovio.app.R;

public abstract class LoadingProgressViewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final LinearLayout retryPart;

  @NonNull
  public final TextView retryText;

  /**
   * Views arrive already located by the subclass and stay fixed for the binding's life. The local
   * field count goes to the superclass unchanged.
   */
  public LoadingProgressViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingProgress, MaterialButton retryButton, LinearLayout retryPart,
      TextView retryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgress = loadingProgress;
    this.retryButton = retryButton;
    this.retryPart = retryPart;
    this.retryText = retryText;
  }

  @NonNull
  public static LoadingProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadingProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoadingProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false attach means the caller must add the returned view to a parent
    // itself.
    return ViewDataBinding.<LoadingProgressViewBinding>inflateInternal(inflater, R.layout.loading_progress_view, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LoadingProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoadingProgressViewBinding>inflateInternal(inflater, R.layout.loading_progress_view, root, attachToRoot, component);
  }

  public static LoadingProgressViewBinding bind(@NonNull View view) {
    // The default component fills the second argument.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoadingProgressViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library's lookup for loading_progress_view.
    return (LoadingProgressViewBinding)bind(component, view, R.layout.loading_progress_view);
  }
}
