/*
 * Data-binding base for the add-main-phone dialog layout. It holds the cancel and OK buttons, the
 * phone and SMS code inputs, their two validator texts and the progress bar as final view fields,
 * along with the bound view model. The static inflate overloads build the binding from
 * R.layout.add_main_phone_dialog_fragment, and bind wraps a view that is already inflated.
 * Overloads without a component argument pass DataBindingUtil's default component. A concrete
 * subclass supplies setViewModel and keeps the views in step with the model.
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
import ru.torvovio.app.profile.dialogs.AddMainPhoneViewModel;

public abstract class AddMainPhoneDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView newPhoneValidator;

  @NonNull
  public final EditText newPrimaryPhoneNumber;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText smsCodeEdit;

  @NonNull
  public final TextView smsCodeValidator;

  @Bindable
  public AddMainPhoneViewModel mViewModel;

  public AddMainPhoneDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton cancelButton, TextView newPhoneValidator,
      EditText newPrimaryPhoneNumber, MaterialButton okButton, ProgressBar progressBar,
      EditText smsCodeEdit, TextView smsCodeValidator) {
    // _localFieldCount tells the base class how many observable model fields the subclass will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.newPhoneValidator = newPhoneValidator;
    this.newPrimaryPhoneNumber = newPrimaryPhoneNumber;
    this.okButton = okButton;
    this.progressBar = progressBar;
    this.smsCodeEdit = smsCodeEdit;
    this.smsCodeValidator = smsCodeValidator;
  }

  public abstract void setViewModel(@Nullable AddMainPhoneViewModel viewModel);

  @Nullable
  public AddMainPhoneViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddMainPhoneDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default component, so callers need not pick
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddMainPhoneDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag inflate the layout detached, so the caller places the
    // root view itself.
    return ViewDataBinding.<AddMainPhoneDialogFragmentBinding>inflateInternal(inflater, R.layout.add_main_phone_dialog_fragment, null, false, component);
  }

  @NonNull
  public static AddMainPhoneDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the other overloads but lets the caller give a parent for layout params and choose
    // whether to attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddMainPhoneDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddMainPhoneDialogFragmentBinding>inflateInternal(inflater, R.layout.add_main_phone_dialog_fragment, root, attachToRoot, component);
  }

  public static AddMainPhoneDialogFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddMainPhoneDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the generic binding that the base bind returns for this layout id.
    return (AddMainPhoneDialogFragmentBinding)bind(component, view, R.layout.add_main_phone_dialog_fragment);
  }
}
