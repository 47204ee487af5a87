/*
 * Binds the views of the second contractor registration step into fields of the fragment and sends
 * three button clicks to its handler methods, and unbind undoes all of it. The constructor must
 * run on the UI thread with a view tree that holds every listed id. Each lookup throws if an id is
 * missing or a view has the wrong type. The three clickable views are kept in this object so
 * unbind can detach their listeners. unbind works only once, because it nulls target and throws on
 * a second call.
 */
package ru.torvovio.app.authentication.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class ContractorRegisterStep2Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private ContractorRegisterStep2Fragment target;

  /**
   * Kept only so unbind can clear its click listener. The fragment also holds this view as
   * resendCodesButton.
   */
  private View resendCodesButtonView;

  /**
   * The cancel button has no field in the fragment, so this reference is the only way unbind
   * reaches it.
   */
  private View cancelRegisterButtonView;

  private View resubmitCredentialsView;

  @UiThread
  public ContractorRegisterStep2Fragment_ViewBinding(final ContractorRegisterStep2Fragment target,
      View source) {
    this.target = target;

    target.emailCode = Utils.findRequiredViewAsType(source, R.id.confirmation_email_code_hint, "field 'emailCode'", TextView.class);
    target.smsCode = Utils.findRequiredViewAsType(source, R.id.confirmation_sms_code_hint, "field 'smsCode'", TextView.class);
    target.emailCodeValidator = Utils.findRequiredViewAsType(source, R.id.email_code_validator, "field 'emailCodeValidator'", TextView.class);
    target.phoneCodeValidator = Utils.findRequiredViewAsType(source, R.id.phone_code_validator, "field 'phoneCodeValidator'", TextView.class);
    target.emailCodeEdit = Utils.findRequiredViewAsType(source, R.id.mail_code_edit, "field 'emailCodeEdit'", EditText.class);
    target.phoneCodeEdit = Utils.findRequiredViewAsType(source, R.id.sms_code_edit, "field 'phoneCodeEdit'", EditText.class);
    target.submitEmailButton = Utils.findRequiredViewAsType(source, R.id.submit_email_button, "field 'submitEmailButton'", Button.class);
    target.submitPhoneButton = Utils.findRequiredViewAsType(source, R.id.submit_phone_button, "field 'submitPhoneButton'", Button.class);
    target.proceedButton = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'proceedButton'", Button.class);
    // One lookup serves both the field and the click handler. findRequiredView fetches the view
    // and castView checks that it is a TextView. The description string names both uses for the
    // error raised when the id is absent.
    View view = Utils.findRequiredView(source, R.id.resend_codes_btn, "field 'resendCodesButton' and method 'onResendCodesClick'");
    target.resendCodesButton = Utils.castView(view, R.id.resend_codes_btn, "field 'resendCodesButton'", TextView.class);
    resendCodesButtonView = view;
    // ButterKnife's debouncing listener ignores a repeated click that comes in quick succession,
    // so a double tap calls onResendCodesClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendCodesClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_register_btn, "method 'onCancelRegisterClick'");
    cancelRegisterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.resubmit_credentials, "method 'onResubmitCredentialsClick'");
    resubmitCredentialsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResubmitCredentialsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractorRegisterStep2Fragment target = this.target;
    // Fails fast on a second call. Without this check, the listener views below would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailCode = null;
    target.smsCode = null;
    target.emailCodeValidator = null;
    target.phoneCodeValidator = null;
    target.emailCodeEdit = null;
    target.phoneCodeEdit = null;
    target.submitEmailButton = null;
    target.submitPhoneButton = null;
    target.proceedButton = null;
    target.resendCodesButton = null;

    // Each listener captures target, so removing it stops a view that outlives the fragment from
    // calling into it.
    resendCodesButtonView.setOnClickListener(null);
    resendCodesButtonView = null;
    cancelRegisterButtonView.setOnClickListener(null);
    cancelRegisterButtonView = null;
    resubmitCredentialsView.setOnClickListener(null);
    resubmitCredentialsView = null;
  }
}
