/*
 * Connects AddNewContactFragment's annotated fields and its save button to the views of an
 * inflated layout, and undoes that on unbind. The constructor looks up each id in the given root
 * view. It fails with a message naming the field if a view is missing or has the wrong type. It
 * then sets a debounced click listener on the save button that calls addContact. unbind clears the
 * fragment's view fields and removes that listener, so the fragment no longer holds views after
 * its view is gone.
 */
package ru.torvovio.app.profile;

import android.view.View;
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

public class AddNewContactFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind uses null to detect a second call.
   */
  private AddNewContactFragment target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View saveBtn;

  @UiThread
  public AddNewContactFragment_ViewBinding(final AddNewContactFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emailContactTitle = Utils.findRequiredViewAsType(source, R.id.email_contact_title, "field 'emailContactTitle'", TextView.class);
    target.emailContactValue = Utils.findRequiredViewAsType(source, R.id.email_contact_value, "field 'emailContactValue'", EditText.class);
    target.phoneContactTitle = Utils.findRequiredViewAsType(source, R.id.phone_contact_title, "field 'phoneContactTitle'", TextView.class);
    target.phoneContactValue = Utils.findRequiredViewAsType(source, R.id.phone_contact_value, "field 'phoneContactValue'", EditText.class);
    target.contactPersonName = Utils.findRequiredViewAsType(source, R.id.contact_person_name, "field 'contactPersonName'", EditText.class);
    target.emailValidator = Utils.findRequiredViewAsType(source, R.id.email_validator, "field 'emailValidator'", TextView.class);
    target.phoneValidator = Utils.findRequiredViewAsType(source, R.id.phone_validator, "field 'phoneValidator'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.contactNameValidator = Utils.findRequiredViewAsType(source, R.id.contact_name_validator, "field 'contactNameValidator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'addContact'");
    saveBtn = view;
    // Debouncing ignores rapid repeated taps, so a double tap does not start two requests through
    // addContact.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addContact();
      }
    });
    // The list fields hold the same views as the title and value fields, looked up again by id.
    target.emailViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.email_contact_title, "field 'emailViews'"), 
        Utils.findRequiredView(source, R.id.email_contact_value, "field 'emailViews'"));
    target.phoneViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.phone_contact_title, "field 'phoneViews'"), 
        Utils.findRequiredView(source, R.id.phone_contact_value, "field 'phoneViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewContactFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.emailContactTitle = null;
    target.emailContactValue = null;
    target.phoneContactTitle = null;
    target.phoneContactValue = null;
    target.contactPersonName = null;
    target.emailValidator = null;
    target.phoneValidator = null;
    target.scrollview = null;
    target.contactNameValidator = null;
    target.emailViews = null;
    target.phoneViews = null;

    // Removing the listener stops a late tap from calling addContact on a fragment whose views are
    // already cleared.
    saveBtn.setOnClickListener(null);
    saveBtn = null;
  }
}
