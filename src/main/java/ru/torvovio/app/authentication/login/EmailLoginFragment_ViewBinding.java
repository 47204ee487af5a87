/*
 * ButterKnife view binding for EmailLoginFragment: the constructor looks up every @BindView field
 * by id in the source view, checks its type and assigns it, failing with the quoted field name
 * when a required view is missing. The register, login and restore-password buttons each get a
 * debouncing click listener that calls the matching @OnClick method, and those three views are
 * kept so unbind can detach their listeners. unbind nulls every field and listener and may run
 * only once, because a second call throws.
 */
package ru.torvovio.app.authentication.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class EmailLoginFragment_ViewBinding implements Unbinder {
  private EmailLoginFragment target;

  /**
   * Buttons with click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131362299;

  private View view2131362941;

  private View view2131362956;

  @UiThread
  public EmailLoginFragment_ViewBinding(final EmailLoginFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emailLoginField = Utils.findRequiredViewAsType(source, R.id.email_login, "field 'emailLoginField'", EditText.class);
    target.emailLoginPasswordField = Utils.findRequiredViewAsType(source, R.id.email_login_password, "field 'emailLoginPasswordField'", EditText.class);
    target.smsLoginButton = Utils.findRequiredViewAsType(source, R.id.sms_login_btn, "field 'smsLoginButton'", Button.class);
    // One lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'onRegisterButtonClick'");
    target.registerButton = Utils.castView(view, R.id.register_button, "field 'registerButton'", Button.class);
    view2131362941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_login_button, "field 'emailLoginButton' and method 'onEmailLoginButtonClick'");
    target.emailLoginButton = Utils.castView(view, R.id.email_login_button, "field 'emailLoginButton'", Button.class);
    view2131362299 = view;
    // DebouncingOnClickListener drops clicks that follow another in quick succession, so a double
    // tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailLoginButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.restore_password_button, "field 'restorePasswordButton' and method 'onRestorePasswordButtonClick'");
    target.restorePasswordButton = Utils.castView(view, R.id.restore_password_button, "field 'restorePasswordButton'", Button.class);
    view2131362956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestorePasswordButtonClick();
      }
    });
    target.progressOverlay = Utils.findRequiredView(source, R.id.progress_overlay, "field 'progressOverlay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call hits the guard above.
    this.target = null;

    target.toolbar = null;
    target.emailLoginField = null;
    target.emailLoginPasswordField = null;
    target.smsLoginButton = null;
    target.registerButton = null;
    target.emailLoginButton = null;
    target.restorePasswordButton = null;
    target.progressOverlay = null;

    // Removing the listeners releases the anonymous classes that hold a reference to the fragment.
    view2131362941.setOnClickListener(null);
    view2131362941 = null;
    view2131362299.setOnClickListener(null);
    view2131362299 = null;
    view2131362956.setOnClickListener(null);
    view2131362956 = null;
  }
}
