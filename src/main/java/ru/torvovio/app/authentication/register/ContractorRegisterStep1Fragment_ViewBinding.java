/*
 * Fills the eight view fields of ContractorRegisterStep1Fragment from a root view and clears them
 * again on unbind. The constructor looks up each id through Utils.findRequiredViewAsType, which
 * requires the view to exist with the expected type and names the field in its failure message.
 * unbind drops the held target first and then nulls each field, so a second unbind throws
 * IllegalStateException.
 */
package ru.torvovio.app.authentication.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class ContractorRegisterStep1Fragment_ViewBinding implements Unbinder {
  private ContractorRegisterStep1Fragment target;

  @UiThread
  public ContractorRegisterStep1Fragment_ViewBinding(ContractorRegisterStep1Fragment target,
      View source) {
    this.target = target;

    // The descriptive string names the field in the exception raised when the id is missing or the
    // view has another type.
    target.nameValidator = Utils.findRequiredViewAsType(source, R.id.name_validator, "field 'nameValidator'", TextView.class);
    target.authNameEdit = Utils.findRequiredViewAsType(source, R.id.auth_contact_name, "field 'authNameEdit'", EditText.class);
    target.emailValidator = Utils.findRequiredViewAsType(source, R.id.email_validator, "field 'emailValidator'", TextView.class);
    target.authEmailEdit = Utils.findRequiredViewAsType(source, R.id.auth_contact_email, "field 'authEmailEdit'", EditText.class);
    target.phoneValidator = Utils.findRequiredViewAsType(source, R.id.phone_number_validator, "field 'phoneValidator'", TextView.class);
    target.authPhoneEdit = Utils.findRequiredViewAsType(source, R.id.auth_phone, "field 'authPhoneEdit'", EditText.class);
    target.conditionsText = Utils.findRequiredViewAsType(source, R.id.conditions_text, "field 'conditionsText'", TextView.class);
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'registerButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractorRegisterStep1Fragment target = this.target;
    // A null target means unbind already ran, so calling it twice is rejected here instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call hits the
    // check above.
    this.target = null;

    target.nameValidator = null;
    target.authNameEdit = null;
    target.emailValidator = null;
    target.authEmailEdit = null;
    target.phoneValidator = null;
    target.authPhoneEdit = null;
    target.conditionsText = null;
    target.registerButton = null;
  }
}
