/*
 * Gives typed access to the phone-list dialog's views: the phones radio group and the add-phone
 * and OK buttons. It also offers static ways to obtain the binding, by inflating the
 * phone_list_dialog_fragment layout or by binding an existing view. It has no bindable variables,
 * so the caller must set any content or click handling directly on these views. Overloads without
 * a component argument use DataBindingUtil's default component.
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class PhoneListDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton addPhoneButton;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final RadioGroup phonesRadioGroup;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the three views
   * arrive already located.
   */
  public PhoneListDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton addPhoneButton, MaterialButton okButton,
      RadioGroup phonesRadioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPhoneButton = addPhoneButton;
    this.okButton = okButton;
    this.phonesRadioGroup = phonesRadioGroup;
  }

  @NonNull
  public static PhoneListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the caller must add the
    // view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhoneListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // A null parent and false mean the dialog view is created detached, without parent layout
    // parameters.
    return (PhoneListDialogFragmentBinding)ViewDataBinding.<PhoneListDialogFragmentBinding>inflateInternal(inflater, ru.torvovio.app.R.layout.phone_list_dialog_fragment, null, false, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static PhoneListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (PhoneListDialogFragmentBinding)ViewDataBinding.<PhoneListDialogFragmentBinding>inflateInternal(inflater, ru.torvovio.app.R.layout.phone_list_dialog_fragment, root, attachToRoot, _bindingComponent);
  }

  public static PhoneListDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhoneListDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The layout id tells the base class which binding to create for the given view.
    return (PhoneListDialogFragmentBinding)bind(_bindingComponent, view, ru.torvovio.app.R.layout.phone_list_dialog_fragment);
  }
}
