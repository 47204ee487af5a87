/*
 * Holds typed references to the views of the education_fragment layout and offers the static calls
 * that create or attach a binding for it. Every inflate overload ends in inflateInternal with that
 * layout id, and a missing component is filled with the library's default. bind wraps a view tree
 * that already exists instead of inflating a new one. The view fields are set once by a subclass's
 * constructor call and never change afterwards.
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public abstract class EducationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final CustomEmptyView emptyView;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final View footerShadow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Subclasses pass views they have already located in the inflated tree. _localFieldCount goes
   * straight to the superclass, which sizes its observer slots by it.
   */
  public EducationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton addButton, CustomEmptyView emptyView, LinearLayout footer,
      View footerShadow, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.emptyView = emptyView;
    this.footer = footer;
    this.footerShadow = footerShadow;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static EducationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EducationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, through the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EducationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false attach means the returned root is not added to any parent, and its
    // layout params are not resolved against one.
    return ViewDataBinding.<EducationFragmentBinding>inflateInternal(inflater, R.layout.education_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static EducationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EducationFragmentBinding>inflateInternal(inflater, R.layout.education_fragment, root, attachToRoot, component);
  }

  public static EducationFragmentBinding bind(@NonNull View view) {
    // Wraps a tree already inflated from education_fragment, with the default component filling
    // the second argument.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EducationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library resolving a binding of this layout for the view. Nothing here
    // checks the result.
    return (EducationFragmentBinding)bind(component, view, R.layout.education_fragment);
  }
}
