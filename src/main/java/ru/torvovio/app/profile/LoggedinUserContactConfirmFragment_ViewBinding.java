/*
 * Connects the fragment's view fields and click handlers to a view tree. The constructor finds
 * each view by id, stores it in the target's field, and attaches debounced click listeners to the
 * two buttons that call the fragment's confirm and resend methods. unbind undoes this by clearing
 * the fields and listeners, and it may run only once.
 */
package ru.torvovio.app.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class LoggedinUserContactConfirmFragment_ViewBinding implements Unbinder {
  private LoggedinUserContactConfirmFragment target;

  private View view7f0a03ee;

  private View view7f0a03ef;

  @UiThread
  public LoggedinUserContactConfirmFragment_ViewBinding(
      final LoggedinUserContactConfirmFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong class, so a
    // layout without these views fails as soon as it is bound.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.confirmationInfo = Utils.findRequiredViewAsType(source, R.id.confirmation_info, "field 'confirmationInfo'", TextView.class);
    target.confirmationCode = Utils.findRequiredViewAsType(source, R.id.confirmation_code, "field 'confirmationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_confirmation_button, "field 'confirmationButton' and method 'onOrderConfirmationButtonClicked'");
    target.confirmationButton = Utils.castView(view, R.id.phone_confirmation_button, "field 'confirmationButton'", Button.class);
    // Both button views are also kept here so unbind can remove their listeners.
    view7f0a03ee = view;
    // The debouncing listener drops repeat taps made in quick succession, which stops one burst of
    // taps from starting several confirm requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderConfirmationButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_confirmation_resend_code_button, "field 'resendCodeButton' and method 'onOrderConfirmationResendCodeButtonClicked'");
    target.resendCodeButton = Utils.castView(view, R.id.phone_confirmation_resend_code_button, "field 'resendCodeButton'", TextView.class);
    view7f0a03ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderConfirmationResendCodeButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoggedinUserContactConfirmFragment target = this.target;
    // target is cleared before the fields, so a second unbind call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.confirmationInfo = null;
    target.confirmationCode = null;
    target.confirmationButton = null;
    target.resendCodeButton = null;

    // Each anonymous listener holds the fragment through target. Removing it means the views no
    // longer keep the fragment reachable.
    view7f0a03ee.setOnClickListener(null);
    view7f0a03ee = null;
    view7f0a03ef.setOnClickListener(null);
    view7f0a03ef = null;
  }
}
