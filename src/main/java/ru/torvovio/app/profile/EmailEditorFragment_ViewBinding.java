/*
 * Copies the views of an email-editing screen into the fragment's fields and later clears them.
 * The constructor looks up each view by id under the source view and assigns it to the matching
 * field. Call unbind once to null the target reference and every bound field.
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
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class EmailEditorFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  public EmailEditorFragment target;

  @UiThread
  public EmailEditorFragment_ViewBinding(EmailEditorFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.primaryEmail = Utils.findRequiredViewAsType(source, R.id.primary_email, "field 'primaryEmail'", EditText.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
    target.primaryEmailValidator = Utils.findRequiredViewAsType(source, R.id.primary_email_validator, "field 'primaryEmailValidator'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailEditorFragment target = this.target;
    // A second unbind call fails here instead of passing without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after unbinding.
    target.toolbar = null;
    target.primaryEmail = null;
    target.emptyView = null;
    target.saveBtn = null;
    target.primaryEmailValidator = null;
    target.scrollview = null;
  }
}
