/*
 * Binds the seven views of an ExtraContactsAdapter.ViewHolder from its item view, and later clears
 * them. The constructor looks up each view by id and fails if the id is missing or, for typed
 * fields, the view has the wrong type; the quoted field name is used in that error. unbind clears
 * the target reference first, so a second call throws IllegalStateException, and then nulls every
 * field.
 */
package ru.torvovio.app.profile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class ExtraContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExtraContactsAdapter.ViewHolder target;

  @UiThread
  public ExtraContactsAdapter$ViewHolder_ViewBinding(ExtraContactsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.contactValue = Utils.findRequiredViewAsType(source, R.id.contact_value, "field 'contactValue'", TextView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    // editBtn and deleteBtn are looked up as TextView, matching the holder's field types.
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editBtn'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtraContactsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactValue = null;
    target.contactName = null;
    target.confirmBtn = null;
    target.editBtn = null;
    target.deleteBtn = null;
    target.topDivider = null;
    target.bottomDivider = null;
  }
}
