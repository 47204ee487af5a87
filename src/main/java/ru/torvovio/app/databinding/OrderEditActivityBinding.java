/*
 * Holds typed references to the views of the order_edit_activity layout, to the binding of its
 * included loading view, and a bindable slot for an OrderEditViewModel. The static inflate methods
 * inflate that layout through ViewDataBinding.inflateInternal, and the bind methods wrap a view
 * that is already inflated. Both return a concrete subclass, which fills the final fields through
 * the constructor. The shorter overloads pass DataBindingUtil.getDefaultComponent(); the overloads
 * that take an explicit component are deprecated. The view model is set through the abstract
 * setViewModel, and getViewModel only reads the stored field back.
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.torvovio.app.R;
import ru.torvovio.app.order.edit.OrderEditViewModel;
import ru.torvovio.app.view.ExpandableHeightGridView;
import ru.torvovio.app.view.slider.SeekBar;

/**
 * Abstract, so a layout-specific subclass supplies setViewModel and the binding logic while
 * callers hold only this type.
 */
public abstract class OrderEditActivityBinding extends ViewDataBinding {
  @NonNull
  public final SwitchMaterial allowFastCallCheckbox;

  @NonNull
  public final TextView budgetCategoryValidator;

  @NonNull
  public final EditText budgetValue;

  @NonNull
  public final LinearLayout budgetValueInputLayout;

  @NonNull
  public final TextView budgetValueSign;

  @NonNull
  public final TextView budgetValueTitle;

  @NonNull
  public final TextView conditionsText;

  @NonNull
  public final TextView contactNameValidator;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final FrameLayout fragView;

  /**
   * Null until setViewModel is called; getViewModel returns it unchanged and never creates one.
   */
  @Bindable
  public OrderEditViewModel mViewModel;

  /**
   * A nested binding for the included layout rather than a plain View, so its own bindings run and
   * rebind together with this one.
   */
  @NonNull
  public final LoadingProgressViewBinding loadingView;

  @NonNull
  public final TextView locationValidator;

  @NonNull
  public final TextView orderBudgetDescriptionHint;

  @NonNull
  public final TextView orderBudgetHint;

  @NonNull
  public final TextView orderBudgetInputHint;

  @NonNull
  public final EditText orderContactInfo;

  @NonNull
  public final TextView orderCreationBlockedMessage;

  @NonNull
  public final FrameLayout orderCreationBlockedPart;

  @NonNull
  public final EditText orderDetails;

  @NonNull
  public final TextView orderDetailsValidator;

  @NonNull
  public final EditText orderEmail;

  @NonNull
  public final ExpandableHeightGridView orderImages;

  @NonNull
  public final TextView orderLocation;

  @NonNull
  public final EditText orderPhone;

  @NonNull
  public final EditText orderTitle;

  @NonNull
  public final TextView orderTitleValidator;

  @NonNull
  public final TextView phoneNumberValidator;

  @NonNull
  public final SeekBar seekBarBudget;

  @NonNull
  public final MaterialButton sendOrderBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout unregisteredFieldsPart;

  @NonNull
  public final TextView workStartOptionsChooser;

  /**
   * _localFieldCount tells the base class how many observable local fields it tracks; the subclass
   * passes 1, for loadingView. Each view argument is stored unchanged, so the parameter order must
   * match the order in which the subclass passes its mapped views.
   */
  public OrderEditActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchMaterial allowFastCallCheckbox, TextView budgetCategoryValidator,
      EditText budgetValue, LinearLayout budgetValueInputLayout, TextView budgetValueSign,
      TextView budgetValueTitle, TextView conditionsText, TextView contactNameValidator,
      ScrollView content, FrameLayout fragView, LoadingProgressViewBinding loadingView,
      TextView locationValidator, TextView orderBudgetDescriptionHint, TextView orderBudgetHint,
      TextView orderBudgetInputHint, EditText orderContactInfo, TextView orderCreationBlockedMessage,
      FrameLayout orderCreationBlockedPart, EditText orderDetails, TextView orderDetailsValidator,
      EditText orderEmail, ExpandableHeightGridView orderImages, TextView orderLocation,
      EditText orderPhone, EditText orderTitle, TextView orderTitleValidator,
      TextView phoneNumberValidator, SeekBar seekBarBudget, MaterialButton sendOrderBtn,
      Toolbar toolbar, LinearLayout unregisteredFieldsPart, TextView workStartOptionsChooser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allowFastCallCheckbox = allowFastCallCheckbox;
    this.budgetCategoryValidator = budgetCategoryValidator;
    this.budgetValue = budgetValue;
    this.budgetValueInputLayout = budgetValueInputLayout;
    this.budgetValueSign = budgetValueSign;
    this.budgetValueTitle = budgetValueTitle;
    this.conditionsText = conditionsText;
    this.contactNameValidator = contactNameValidator;
    this.content = content;
    this.fragView = fragView;
    this.loadingView = loadingView;
    this.locationValidator = locationValidator;
    this.orderBudgetDescriptionHint = orderBudgetDescriptionHint;
    this.orderBudgetHint = orderBudgetHint;
    this.orderBudgetInputHint = orderBudgetInputHint;
    this.orderContactInfo = orderContactInfo;
    this.orderCreationBlockedMessage = orderCreationBlockedMessage;
    this.orderCreationBlockedPart = orderCreationBlockedPart;
    this.orderDetails = orderDetails;
    this.orderDetailsValidator = orderDetailsValidator;
    this.orderEmail = orderEmail;
    this.orderImages = orderImages;
    this.orderLocation = orderLocation;
    this.orderPhone = orderPhone;
    this.orderTitle = orderTitle;
    this.orderTitleValidator = orderTitleValidator;
    this.phoneNumberValidator = phoneNumberValidator;
    this.seekBarBudget = seekBarBudget;
    this.sendOrderBtn = sendOrderBtn;
    this.toolbar = toolbar;
    this.unregisteredFieldsPart = unregisteredFieldsPart;
    this.workStartOptionsChooser = workStartOptionsChooser;
  }

  public abstract void setViewModel(@Nullable OrderEditViewModel viewModel);

  @Nullable
  public OrderEditViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static OrderEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers never need to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated tree; when attachToRoot is true the tree is
    // also added to root.
    return ViewDataBinding.<OrderEditActivityBinding>inflateInternal(inflater, R.layout.order_edit_activity, root, attachToRoot, component);
  }

  @NonNull
  public static OrderEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and no attachment, so the root view gets no layout parameters from a
    // parent until it is added somewhere.
    return ViewDataBinding.<OrderEditActivityBinding>inflateInternal(inflater, R.layout.order_edit_activity, null, false, component);
  }

  public static OrderEditActivityBinding bind(@NonNull View view) {
    // For a view already inflated from order_edit_activity; no new inflation takes place.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderEditActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding class for the given layout id, and the cast relies
    // on the view having come from order_edit_activity.
    return (OrderEditActivityBinding)bind(component, view, R.layout.order_edit_activity);
  }
}
