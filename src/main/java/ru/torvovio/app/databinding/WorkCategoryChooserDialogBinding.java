/*
 * Exposes the five views of the work_category_chooser_dialog layout as final fields on a
 * ViewDataBinding: a TextView, a SearchView, a RecyclerView, a plain View named delim and a
 * MaterialButton. The static inflate and bind overloads all end in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with R.layout.work_category_chooser_dialog and cast the result.
 * Overloads taking no component use DataBindingUtil.getDefaultComponent(). A subclass resolves the
 * views and hands them to the constructor.
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.torvovio.app.R;

public abstract class WorkCategoryChooserDialogBinding extends ViewDataBinding {
  @NonNull
  public final View delim;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textView;

  /**
   * Parameters come in alphabetical order of field name rather than in the order the views are
   * registered, so a subclass must match them by position with care.
   */
  public WorkCategoryChooserDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View delim, RecyclerView recyclerView, MaterialButton saveButton,
      SearchView searchView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delim = delim;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
    this.searchView = searchView;
    this.textView = textView;
  }

  @NonNull
  public static WorkCategoryChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WorkCategoryChooserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WorkCategoryChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WorkCategoryChooserDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.work_category_chooser_dialog, null, false, component);
  }

  @Deprecated
  @NonNull
  public static WorkCategoryChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WorkCategoryChooserDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.work_category_chooser_dialog, root, attachToRoot, component);
  }

  public static WorkCategoryChooserDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WorkCategoryChooserDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view is the root of a work_category_chooser_dialog layout.
    return (WorkCategoryChooserDialogBinding)bind(component, view, R.layout.work_category_chooser_dialog);
  }
}
