/*
 * Exposes the views of one education_item row and two bindable inputs, a click listener and an
 * Education record. The record drives the row's text and the listener receives its clicks.
 * Subclasses supply the setters, which store the value and schedule a rebind, while the getters
 * here only read the public fields. The static inflate and bind overloads all resolve to the
 * education_item layout, through inflateInternal or the library's bind lookup.
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torvovio.app.R;
import ru.torvovio.app.database.Education;
import ru.torvovio.app.profile.education.EducationAdapterListener;

public abstract class EducationItemBinding extends ViewDataBinding {
  /**
   * The field is public and writable directly, but only setClickListener marks the binding dirty
   * and notifies observers.
   */
  @Bindable
  public EducationAdapterListener mClickListener;

  /**
   * The subclass passes this record to the text helpers and click dispatch as it stands, null
   * included.
   */
  @Bindable
  public Education mEducation;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView title;

  /**
   * Views arrive already located by the subclass. Both bindable fields stay null until their
   * setters run.
   */
  public EducationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteButton, TextView statusText, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.statusText = statusText;
    this.title = title;
  }

  @Nullable
  public EducationAdapterListener getClickListener() {
    return mClickListener;
  }

  /**
   * The subclass stores the listener, sets dirty bit 0x1, notifies property id 2 and requests a
   * rebind.
   */
  public abstract void setClickListener(@Nullable EducationAdapterListener clickListener);

  @Nullable
  public Education getEducation() {
    return mEducation;
  }

  /**
   * Follows the same steps with bit 0x2 and id 5. This is the change that re-runs the title and
   * status helpers on the next pass.
   */
  public abstract void setEducation(@Nullable Education education);

  @NonNull
  public static EducationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EducationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EducationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row root's layout params are not resolved against one.
    return ViewDataBinding.<EducationItemBinding>inflateInternal(inflater, R.layout.education_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static EducationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EducationItemBinding>inflateInternal(inflater, R.layout.education_item, root, attachToRoot, component);
  }

  public static EducationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EducationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library's lookup for education_item.
    return (EducationItemBinding)bind(component, view, R.layout.education_item);
  }
}
