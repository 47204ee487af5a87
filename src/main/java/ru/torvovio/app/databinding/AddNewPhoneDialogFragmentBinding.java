/*
 * Data-binding base for the add-new-phone dialog layout. It holds a contact name input, a phone
 * input, an SMS code input, title and validator texts, a resend-code text view, OK and cancel
 * buttons and a progress bar, plus the bound AddNewPhoneViewModel. The views are handed in once
 * through the constructor and kept in final fields, and setViewModel is left for a subclass to
 * implement. The inflate and bind factories use R.layout.add_new_phone_dialog_fragment and fall
 * back to DataBindingUtil's default component when none is given.
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ru.torvovio.app.R;
import ru.torvovio.app.profile.dialogs.AddNewPhoneViewModel;

public abstract class AddNewPhoneDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final EditText newContactName;

  @NonNull
  public final TextView newPhoneValidator;

  @NonNull
  public final EditText newPrimaryPhoneNumber;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A plain TextView, unlike the MaterialButton types of okButton and cancelButton.
   */
  @NonNull
  public final TextView resendCodeButton;

  @NonNull
  public final EditText smsCodeEdit;

  @NonNull
  public final TextView smsCodeValidator;

  @Bindable
  public AddNewPhoneViewModel mViewModel;

  public AddNewPhoneDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton cancelButton, TextView nameTitle,
      EditText newContactName, TextView newPhoneValidator, EditText newPrimaryPhoneNumber,
      MaterialButton okButton, TextView phoneTitle, ProgressBar progressBar,
      TextView resendCodeButton, EditText smsCodeEdit, TextView smsCodeValidator) {
    // _localFieldCount tells the base class how many observable model fields the subclass will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.nameTitle = nameTitle;
    this.newContactName = newContactName;
    this.newPhoneValidator = newPhoneValidator;
    this.newPrimaryPhoneNumber = newPrimaryPhoneNumber;
    this.okButton = okButton;
    this.phoneTitle = phoneTitle;
    this.progressBar = progressBar;
    this.resendCodeButton = resendCodeButton;
    this.smsCodeEdit = smsCodeEdit;
    this.smsCodeValidator = smsCodeValidator;
  }

  public abstract void setViewModel(@Nullable AddNewPhoneViewModel viewModel);

  @Nullable
  public AddNewPhoneViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddNewPhoneDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so callers need not supply one; the deprecated
    // overloads take it explicitly.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddNewPhoneDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag inflate the root detached from any view group.
    return ViewDataBinding.<AddNewPhoneDialogFragmentBinding>inflateInternal(inflater, R.layout.add_new_phone_dialog_fragment, null, false, component);
  }

  @NonNull
  public static AddNewPhoneDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller give a parent for layout params and choose whether to attach the inflated
    // root to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddNewPhoneDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddNewPhoneDialogFragmentBinding>inflateInternal(inflater, R.layout.add_new_phone_dialog_fragment, root, attachToRoot, component);
  }

  public static AddNewPhoneDialogFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddNewPhoneDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the generic binding returned for this layout id to this type.
    return (AddNewPhoneDialogFragmentBinding)bind(component, view, R.layout.add_new_phone_dialog_fragment);
  }
}
