/*
 * Exposes the two views of the tutorial_activity layout, a ScrollingPagerIndicator and a
 * ViewPager, as final fields on a ViewDataBinding. Every static inflate or bind overload ends in
 * one of two calls, ViewDataBinding.inflateInternal or bind. Each of those calls names
 * R.layout.tutorial_activity, and the overload casts the result. Overloads that take no component
 * pass DataBindingUtil.getDefaultComponent().
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import ru.torvovio.app.R;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public abstract class TutorialActivityBinding extends ViewDataBinding {
  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final ViewPager slider;

  /**
   * The view references arrive already resolved by a subclass; _localFieldCount is the number of
   * observable fields the binding tracks.
   */
  public TutorialActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollingPagerIndicator indicator, ViewPager slider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.slider = slider;
  }

  @NonNull
  public static TutorialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TutorialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates with a null parent and attachToRoot
    // false, so the returned root is detached and layout params from a parent are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TutorialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (TutorialActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tutorial_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static TutorialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (TutorialActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tutorial_activity, root, attachToRoot, component);
  }

  public static TutorialActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TutorialActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to TutorialActivityBinding holds only when view is the root of a tutorial_activity
    // layout.
    return (TutorialActivityBinding)bind(component, view, R.layout.tutorial_activity);
  }
}
