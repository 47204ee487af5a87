/*
 * Connects PhoneLoginFragment's bound fields to views in an inflated layout and wires the
 * request-again button's click to onRequestCodeAgainClick. The constructor looks each view up in
 * source. unbind reverses this by nulling every field and removing the listener, and it may run
 * only once.
 */
package ru.torvovio.app.authentication.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  private PhoneLoginFragment target;

  private View requestCodeAgainClickView;

  @UiThread
  public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has the wrong type, so a layout
    // mismatch fails when the view is bound.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view = Utils.findRequiredView(source, R.id.request_code_btn, "field 'requestCodeAgainButton' and method 'onRequestCodeAgainClick'");
    target.requestCodeAgainButton = Utils.castView(view, R.id.request_code_btn, "field 'requestCodeAgainButton'", TextView.class);
    requestCodeAgainClickView = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on a later pass
    // of the main thread, so rapid taps do not start several code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestCodeAgainClick(p0);
      }
    });
    target.phoneLoginField = Utils.findRequiredViewAsType(source, R.id.phone_login, "field 'phoneLoginField'", EditText.class);
    target.phoneLoginCode = Utils.findRequiredView(source, R.id.phone_login_code_layout, "field 'phoneLoginCode'");
    // Only the code field is optional, so it is null when the layout lacks it.
    target.phoneLoginCodeField = Utils.findOptionalViewAsType(source, R.id.phone_login_code, "field 'phoneLoginCodeField'", EditText.class);
    target.smsLoginButton = Utils.findRequiredViewAsType(source, R.id.phone_login_button, "field 'smsLoginButton'", TextView.class);
    target.progressOverlay = Utils.findRequiredView(source, R.id.progress_overlay, "field 'progressOverlay'");
    target.emailLoginButton = Utils.findRequiredViewAsType(source, R.id.email_login_btn, "field 'emailLoginButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginFragment target = this.target;
    // Guards against a second unbind: target is cleared first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.requestCodeAgainButton = null;
    target.phoneLoginField = null;
    target.phoneLoginCode = null;
    target.phoneLoginCodeField = null;
    target.smsLoginButton = null;
    target.progressOverlay = null;
    target.emailLoginButton = null;

    requestCodeAgainClickView.setOnClickListener(null);
    requestCodeAgainClickView = null;
  }
}
