/*
 * Binds PhoneEditorFragment's annotated fields and click handlers to views of an inflated layout.
 * The constructor looks up each view by id and fails with the quoted field name if it is missing
 * or of the wrong type, then wires three buttons to the fragment's click methods through
 * debouncing listeners. unbind reverses all of this by nulling every field and clearing those
 * three listeners; the fragment calls it from onDestroyView.
 */
package ru.torvovio.app.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class PhoneEditorFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a later unbind call then throws.
   */
  private PhoneEditorFragment target;

  /**
   * The three clickable buttons are kept here so unbind can remove their listeners.
   */
  private View view7f0a0486;

  private View view7f0a0151;

  private View view7f0a03f7;

  @UiThread
  public PhoneEditorFragment_ViewBinding(final PhoneEditorFragment target, View source) {
    this.target = target;

    // Reused for each button: found as a plain View, cast into the field, then saved and given a
    // listener.
    View view;
    target.primaryPhone = Utils.findRequiredViewAsType(source, R.id.primary_phone, "field 'primaryPhone'", TextView.class);
    target.newPrimaryPhone = Utils.findRequiredViewAsType(source, R.id.enter_new_primary_phone_number, "field 'newPrimaryPhone'", EditText.class);
    target.newPhoneValidator = Utils.findRequiredViewAsType(source, R.id.new_phone_validator, "field 'newPhoneValidator'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    view = Utils.findRequiredView(source, R.id.request_code_btn, "field 'requestCodeBtn' and method 'onRequestOldPhoneCodeClicked'");
    target.requestCodeBtn = Utils.castView(view, R.id.request_code_btn, "field 'requestCodeBtn'", Button.class);
    view7f0a0486 = view;
    // The debouncing listener drops taps that come too close together, so a quick double tap does
    // not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestOldPhoneCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_new_phone_btn, "field 'confirmNewPhoneBtn' and method 'onRequestNewPhoneCodeClicked'");
    target.confirmNewPhoneBtn = Utils.castView(view, R.id.confirm_new_phone_btn, "field 'confirmNewPhoneBtn'", Button.class);
    view7f0a0151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestNewPhoneCodeClicked();
      }
    });
    target.newPrimaryPhoneTitle = Utils.findRequiredViewAsType(source, R.id.new_primary_phone_title, "field 'newPrimaryPhoneTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_number_access_lost, "field 'phoneNumberAccessLostBtn' and method 'onPhoneAccessLostClicked'");
    target.phoneNumberAccessLostBtn = Utils.castView(view, R.id.phone_number_access_lost, "field 'phoneNumberAccessLostBtn'", Button.class);
    view7f0a03f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneAccessLostClicked();
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.newPrimaryPhoneDelayed = Utils.findRequiredViewAsType(source, R.id.new_primary_phone_delayed, "field 'newPrimaryPhoneDelayed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneEditorFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind reaches the check above.
    this.target = null;

    target.primaryPhone = null;
    target.newPrimaryPhone = null;
    target.newPhoneValidator = null;
    target.toolbar = null;
    target.emptyView = null;
    target.requestCodeBtn = null;
    target.confirmNewPhoneBtn = null;
    target.newPrimaryPhoneTitle = null;
    target.phoneNumberAccessLostBtn = null;
    target.scrollview = null;
    target.newPrimaryPhoneDelayed = null;

    // The anonymous listeners capture the fragment, so removing them lets the buttons stop
    // referring back to it.
    view7f0a0486.setOnClickListener(null);
    view7f0a0486 = null;
    view7f0a0151.setOnClickListener(null);
    view7f0a0151 = null;
    view7f0a03f7.setOnClickListener(null);
    view7f0a03f7 = null;
  }
}
