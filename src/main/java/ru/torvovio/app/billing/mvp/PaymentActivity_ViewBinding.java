/*
 * Binds PaymentActivity's view fields and click handlers to views in its layout using Butter
 * Knife, and undoes the binding later. The constructor looks up each view id under a root view,
 * fails when one is missing or has the wrong type, and wires six debounced click listeners to
 * activity methods. unbind clears every field and listener so the activity no longer holds the
 * views, and it can run only once per binding.
 */
package ru.torvovio.app.billing.mvp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.slider.SeekBar;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; unbind uses that null to detect a second call.
   */
  private PaymentActivity target;

  /**
   * Every view that gets a click listener is kept in its own field here, including the budget
   * minus, budget plus and retry buttons that have no field on the activity. This lets unbind
   * detach all six listeners.
   */
  private View chooseRegionsView;

  private View paymentButtonView;

  private View googlePayButtonView;

  private View budgetMinusView;

  private View budgetPlusView;

  private View retryButtonView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Uses the window's decor view as the search root, so every id must already exist in the
    // activity's content. This constructor has to run after the layout is set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is absent,
    // and the AsType variants also throw when the view is not of the declared class. A layout
    // change that removes or retypes one of these views therefore fails at bind time rather than
    // later.
    target.profileBlockedError = Utils.findRequiredViewAsType(source, R.id.profile_blocked_error, "field 'profileBlockedError'", TextView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    target.retryPart = Utils.findRequiredView(source, R.id.retry_part, "field 'retryPart'");
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    View view;
    // When a view backs both a field and a click method, it is looked up once as a plain View,
    // cast for the field, and kept uncast for the listener. The description string names both
    // uses, so an error message points at either one.
    view = Utils.findRequiredView(source, R.id.choose_regions, "field 'chooseRegionsButton' and method 'onChooseRegionClick'");
    target.chooseRegionsButton = Utils.castView(view, R.id.choose_regions, "field 'chooseRegionsButton'", TextView.class);
    chooseRegionsView = view;
    // The debouncing listener ignores clicks that come too soon after an accepted one, so a quick
    // double tap calls onChooseRegionClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseRegionClick();
      }
    });
    target.regionPriceDiscount = Utils.findRequiredViewAsType(source, R.id.region_price_discount_percentage, "field 'regionPriceDiscount'", TextView.class);
    target.budgetSeekBar = Utils.findRequiredViewAsType(source, R.id.budget_seek_bar, "field 'budgetSeekBar'", SeekBar.class);
    target.depositOptionsSpinner = Utils.findRequiredViewAsType(source, R.id.deposit_option_spinner, "field 'depositOptionsSpinner'", Spinner.class);
    target.paymentDebt = Utils.findRequiredViewAsType(source, R.id.payment_debt, "field 'paymentDebt'", TextView.class);
    target.paymentSumTitle = Utils.findRequiredViewAsType(source, R.id.payment_sum, "field 'paymentSumTitle'", TextView.class);
    target.paymentTypeSpinner = Utils.findRequiredViewAsType(source, R.id.payment_type_spinner, "field 'paymentTypeSpinner'", Spinner.class);
    target.budgetTitleText = Utils.findRequiredViewAsType(source, R.id.budget_title, "field 'budgetTitleText'", TextView.class);
    target.budgetDetailText = Utils.findRequiredViewAsType(source, R.id.budget_details, "field 'budgetDetailText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payment_button, "field 'paymentButton' and method 'onPaymentClick'");
    target.paymentButton = Utils.castView(view, R.id.payment_button, "field 'paymentButton'", Button.class);
    paymentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentClick();
      }
    });
    target.paymentTax = Utils.findRequiredViewAsType(source, R.id.payment_tax, "field 'paymentTax'", TextView.class);
    target.contactPhoneTextView = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhoneTextView'", EditText.class);
    target.contactPhonePart = Utils.findRequiredView(source, R.id.contact_phone_part, "field 'contactPhonePart'");
    target.accessTypeSectionTitle = Utils.findRequiredView(source, R.id.access_type, "field 'accessTypeSectionTitle'");
    target.accessTypeContactsExchangeCb = Utils.findRequiredViewAsType(source, R.id.access_type_contacts_exchange_cb, "field 'accessTypeContactsExchangeCb'", RadioButton.class);
    target.accessTypeContactsExchangeDescription = Utils.findRequiredViewAsType(source, R.id.access_type_contacts_exchange_description, "field 'accessTypeContactsExchangeDescription'", TextView.class);
    target.accessTypeUnlimit24HoursCb = Utils.findRequiredViewAsType(source, R.id.access_type_unlimit_24_hours_cb, "field 'accessTypeUnlimit24HoursCb'", RadioButton.class);
    target.accessTypeUnlimit24HoursDescription = Utils.findRequiredViewAsType(source, R.id.access_type_unlimit_24_hours_description, "field 'accessTypeUnlimit24HoursDescription'", TextView.class);
    target.accessTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.access_type_radio_group, "field 'accessTypeRadioGroup'", RadioGroup.class);
    // The Google Pay button is stored as a plain View with no cast. onGooglePayClick is the only
    // handler here that receives the clicked view.
    view = Utils.findRequiredView(source, R.id.google_pay_button, "field 'googlePayButton' and method 'onGooglePayClick'");
    target.googlePayButton = view;
    googlePayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGooglePayClick(p0);
      }
    });
    // Budget minus, budget plus and retry have click handlers but no activity fields, so this
    // binding's references are the only ones the binding keeps to these views.
    view = Utils.findRequiredView(source, R.id.budget_minus_btn, "method 'onBudgetMinusClick'");
    budgetMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBudgetMinusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.budget_plus_btn, "method 'onBudgetPlusClick'");
    budgetPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBudgetPlusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetryClick'");
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing, so each binding must
    // be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are nulled, so a repeated call is rejected
    // by the check above even if a later step throws.
    this.target = null;

    // After this, the activity's view fields are null, so any code that reads them after unbind
    // must check for null first.
    target.profileBlockedError = null;
    target.loadingProgress = null;
    target.retryPart = null;
    target.content = null;
    target.chooseRegionsButton = null;
    target.regionPriceDiscount = null;
    target.budgetSeekBar = null;
    target.depositOptionsSpinner = null;
    target.paymentDebt = null;
    target.paymentSumTitle = null;
    target.paymentTypeSpinner = null;
    target.budgetTitleText = null;
    target.budgetDetailText = null;
    target.paymentButton = null;
    target.paymentTax = null;
    target.contactPhoneTextView = null;
    target.contactPhonePart = null;
    target.accessTypeSectionTitle = null;
    target.accessTypeContactsExchangeCb = null;
    target.accessTypeContactsExchangeDescription = null;
    target.accessTypeUnlimit24HoursCb = null;
    target.accessTypeUnlimit24HoursDescription = null;
    target.accessTypeRadioGroup = null;
    target.googlePayButton = null;

    // Each listener is removed before its reference is dropped, so views that outlive this binding
    // stop calling into the activity.
    chooseRegionsView.setOnClickListener(null);
    chooseRegionsView = null;
    paymentButtonView.setOnClickListener(null);
    paymentButtonView = null;
    googlePayButtonView.setOnClickListener(null);
    googlePayButtonView = null;
    budgetMinusView.setOnClickListener(null);
    budgetMinusView = null;
    budgetPlusView.setOnClickListener(null);
    budgetPlusView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
