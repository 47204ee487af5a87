/*
 * Holds the two views of the gorod_chooser_fragment layout, a StateView and a RecyclerView, plus
 * the static calls that inflate or attach a binding for it. All inflate overloads end in
 * inflateInternal with that layout id and fill a missing component with the library default. bind
 * wraps a tree that already exists.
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

public abstract class GorodChooserFragmentBinding extends ViewDataBinding {
  @NonNull
  public final StateView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * In the subclass, the StateView passed here is the layout's root itself, not a child view.
   */
  public GorodChooserFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateView emptyView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static GorodChooserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GorodChooserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; delegates to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GorodChooserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false attach leaves adding the returned root to a parent to the caller.
    return ViewDataBinding.<GorodChooserFragmentBinding>inflateInternal(inflater, R.layout.gorod_chooser_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GorodChooserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GorodChooserFragmentBinding>inflateInternal(inflater, R.layout.gorod_chooser_fragment, root, attachToRoot, component);
  }

  public static GorodChooserFragmentBinding bind(@NonNull View view) {
    // The default component fills the second argument.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GorodChooserFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library's lookup for gorod_chooser_fragment.
    return (GorodChooserFragmentBinding)bind(component, view, R.layout.gorod_chooser_fragment);
  }
}
