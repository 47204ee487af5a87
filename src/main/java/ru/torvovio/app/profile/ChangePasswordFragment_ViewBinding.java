/*
 * Binds the fragment's views from the inflated layout and wires its two click handlers;
 * ButterKnife.bind returns it in onCreateView. The constructor looks up each required view by id
 * and casts it to the field's type. The save and recovery buttons also get listeners that call
 * onSaveClicked and onDontRememberPasswordClicked. unbind clears the same fields and listeners and
 * may run only once.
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

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private ChangePasswordFragment target;

  /**
   * Kept apart from the target's fields so unbind can still remove the listener after those fields
   * are nulled.
   */
  private View saveBtnView;

  private View dontRememberPasswordView;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with the quoted field description in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.newPasswordAgain = Utils.findRequiredViewAsType(source, R.id.new_password_again, "field 'newPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onSaveClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    saveBtnView = view;
    // The debouncing listener ignores a repeat click that arrives right after one it has just
    // handled, so a quick double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dont_remember_password, "field 'dontRememberPassword' and method 'onDontRememberPasswordClicked'");
    target.dontRememberPassword = Utils.castView(view, R.id.dont_remember_password, "field 'dontRememberPassword'", Button.class);
    dontRememberPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDontRememberPasswordClicked();
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.oldPasswordValidator = Utils.findRequiredViewAsType(source, R.id.old_password_validator, "field 'oldPasswordValidator'", TextView.class);
    target.newPasswordValidator = Utils.findRequiredViewAsType(source, R.id.new_password_validator, "field 'newPasswordValidator'", TextView.class);
    target.newPasswordAgainValidator = Utils.findRequiredViewAsType(source, R.id.new_password_again_validator, "field 'newPasswordAgainValidator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails fast instead of nulling fields again.
    this.target = null;

    target.toolbar = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.newPasswordAgain = null;
    target.saveBtn = null;
    target.dontRememberPassword = null;
    target.scrollview = null;
    target.emptyView = null;
    target.oldPasswordValidator = null;
    target.newPasswordValidator = null;
    target.newPasswordAgainValidator = null;

    // Removing the listeners stops the button views from holding the anonymous classes that call
    // the fragment.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    dontRememberPasswordView.setOnClickListener(null);
    dontRememberPasswordView = null;
  }
}
