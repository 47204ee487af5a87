/*
 * Connects NameEditorFragment to its layout. It finds 26 required views by id, covering the input
 * fields with their validator labels, the section layouts, the status and informer texts and the
 * screen chrome, and stores each in a fragment field. Only the patronymic switch gets a click
 * handler. unbind nulls every one of those fields, detaches the switch listener, and may run only
 * once.
 */
package ru.torvovio.app.profile;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class NameEditorFragment_ViewBinding implements Unbinder {
  private NameEditorFragment target;

  /**
   * Held only so unbind can detach the switch's click listener.
   */
  private View patronymicSwitchView;

  @UiThread
  public NameEditorFragment_ViewBinding(final NameEditorFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, naming the field. Lookups run
    // in order, so a failure partway through leaves the earlier fields already set.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nameField = Utils.findRequiredViewAsType(source, R.id.name_field, "field 'nameField'", EditText.class);
    target.surnameField = Utils.findRequiredViewAsType(source, R.id.surname_field, "field 'surnameField'", EditText.class);
    target.patronymicField = Utils.findRequiredViewAsType(source, R.id.patronymic_field, "field 'patronymicField'", EditText.class);
    target.patronymicValidator = Utils.findRequiredViewAsType(source, R.id.patronymic_validator, "field 'patronymicValidator'", TextView.class);
    target.companyNameField = Utils.findRequiredViewAsType(source, R.id.company_full_name_field, "field 'companyNameField'", EditText.class);
    target.companyLegalNameField = Utils.findRequiredViewAsType(source, R.id.company_leagl_name_field, "field 'companyLegalNameField'", EditText.class);
    // The save button is bound as a field only; no click method is attached to it here.
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.customerPart = Utils.findRequiredViewAsType(source, R.id.customer_part, "field 'customerPart'", LinearLayout.class);
    target.personalPart = Utils.findRequiredViewAsType(source, R.id.personal_part, "field 'personalPart'", LinearLayout.class);
    target.companyPart = Utils.findRequiredViewAsType(source, R.id.company_part, "field 'companyPart'", LinearLayout.class);
    target.nameValidator = Utils.findRequiredViewAsType(source, R.id.name_validator, "field 'nameValidator'", TextView.class);
    target.surnameValidator = Utils.findRequiredViewAsType(source, R.id.surname_validator, "field 'surnameValidator'", TextView.class);
    target.companyFullNameValidator = Utils.findRequiredViewAsType(source, R.id.company_full_name_validator, "field 'companyFullNameValidator'", TextView.class);
    target.companyLeaglNameValidator = Utils.findRequiredViewAsType(source, R.id.company_leagl_name_validator, "field 'companyLeaglNameValidator'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.moderationStatus = Utils.findRequiredViewAsType(source, R.id.moderation_status, "field 'moderationStatus'", TextView.class);
    target.moderationStatusDescription = Utils.findRequiredViewAsType(source, R.id.moderation_status_description, "field 'moderationStatusDescription'", TextView.class);
    target.nonEditableFullName = Utils.findRequiredViewAsType(source, R.id.non_editable_full_name, "field 'nonEditableFullName'", TextView.class);
    target.nameConfirmedInformer = Utils.findRequiredViewAsType(source, R.id.name_confirmed_informer, "field 'nameConfirmedInformer'", TextView.class);
    target.customerNameField = Utils.findRequiredViewAsType(source, R.id.customer_name_field, "field 'customerNameField'", EditText.class);
    target.customerNameValidator = Utils.findRequiredViewAsType(source, R.id.customer_name_validator, "field 'customerNameValidator'", TextView.class);
    target.blockedInformer = Utils.findRequiredViewAsType(source, R.id.blocked_informer, "field 'blockedInformer'", TextView.class);
    View view;
    // Found as a plain View first, so the same reference serves the field, the listener and the
    // later unbind.
    view = Utils.findRequiredView(source, R.id.patronymic_off_switch, "field 'patronymicSwitch' and method 'onPatronymicSwitchClick'");
    target.patronymicSwitch = Utils.castView(view, R.id.patronymic_off_switch, "field 'patronymicSwitch'", SwitchCompat.class);
    patronymicSwitchView = view;
    // A click listener rather than a checked-change listener: it fires on taps but not when code
    // calls setChecked, and it drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a CompoundButton, which SwitchCompat is, and
        // passes it on. Because CompoundButton toggles in performClick before click listeners run,
        // the handler sees the new checked state.
        target.onPatronymicSwitchClick(Utils.castParam(p0, "doClick", 0, "onPatronymicSwitchClick", 0, CompoundButton.class));
      }
    });
    // Bound after the switch; all lookups finish before the constructor returns, so the order
    // matters only when one of them fails.
    target.patronymicView = Utils.findRequiredViewAsType(source, R.id.contact_patronymic_view, "field 'patronymicView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameEditorFragment target = this.target;
    // Stops a second unbind from running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.nameField = null;
    target.surnameField = null;
    target.patronymicField = null;
    target.patronymicValidator = null;
    target.companyNameField = null;
    target.companyLegalNameField = null;
    target.saveBtn = null;
    target.emptyView = null;
    target.customerPart = null;
    target.personalPart = null;
    target.companyPart = null;
    target.nameValidator = null;
    target.surnameValidator = null;
    target.companyFullNameValidator = null;
    target.companyLeaglNameValidator = null;
    target.scrollview = null;
    target.moderationStatus = null;
    target.moderationStatusDescription = null;
    target.nonEditableFullName = null;
    target.nameConfirmedInformer = null;
    target.customerNameField = null;
    target.customerNameValidator = null;
    target.blockedInformer = null;
    target.patronymicSwitch = null;
    target.patronymicView = null;

    // Removing the listener drops the switch's reference to this binding and, through it, to the
    // fragment.
    patronymicSwitchView.setOnClickListener(null);
    patronymicSwitchView = null;
  }
}
