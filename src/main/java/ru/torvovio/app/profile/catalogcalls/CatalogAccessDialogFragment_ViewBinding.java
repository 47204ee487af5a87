/*
 * Connects CatalogAccessDialogFragment to its inflated layout: the constructor looks up each
 * required view by id, stores it in the fragment's field and attaches debounced click listeners
 * that call the fragment's handlers, and unbind undoes all of this. ButterKnife.bind in
 * onCreateView creates it, and the returned Unbinder is what onDestroyView calls.
 */
package ru.torvovio.app.profile.catalogcalls;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class CatalogAccessDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private CatalogAccessDialogFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * fields are nulled; the close button has no fragment field at all.
   */
  private View viewProfileServicesAdd;

  private View viewDialogCloseBtn;

  @UiThread
  public CatalogAccessDialogFragment_ViewBinding(final CatalogAccessDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, so a layout mismatch surfaces at bind time.
    target.profileStatusText = Utils.findRequiredViewAsType(source, R.id.profile_status_text, "field 'profileStatusText'", TextView.class);
    target.profileBalanceText = Utils.findRequiredViewAsType(source, R.id.profile_balance_text, "field 'profileBalanceText'", TextView.class);
    target.profileServicesText = Utils.findRequiredViewAsType(source, R.id.profile_services_text, "field 'profileServicesText'", TextView.class);
    target.profilePhotoText = Utils.findRequiredViewAsType(source, R.id.profile_photo_text, "field 'profilePhotoText'", TextView.class);
    target.profileFillBalanceLink = Utils.findRequiredViewAsType(source, R.id.profile_fill_balance, "field 'profileFillBalanceLink'", TextView.class);
    // profile_services_add is both a field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.profile_services_add, "field 'profileServicesAdd' and method 'onAddServiceClick'");
    target.profileServicesAdd = Utils.castView(view, R.id.profile_services_add, "field 'profileServicesAdd'", TextView.class);
    viewProfileServicesAdd = view;
    // The debouncing listener ignores clicks arriving before the previous one has been handled, so
    // a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddServiceClick();
      }
    });
    target.profileTechsupportLink = Utils.findRequiredViewAsType(source, R.id.profile_techsupport_link, "field 'profileTechsupportLink'", TextView.class);
    target.profilePhotoUploadLink = Utils.findRequiredViewAsType(source, R.id.profile_photo_upload, "field 'profilePhotoUploadLink'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_close_btn, "method 'onCloseButtonClick'");
    viewDialogCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogAccessDialogFragment target = this.target;
    // A second unbind throws, so the fragment must call it exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileStatusText = null;
    target.profileBalanceText = null;
    target.profileServicesText = null;
    target.profilePhotoText = null;
    target.profileFillBalanceLink = null;
    target.profileServicesAdd = null;
    target.profileTechsupportLink = null;
    target.profilePhotoUploadLink = null;

    viewProfileServicesAdd.setOnClickListener(null);
    viewProfileServicesAdd = null;
    viewDialogCloseBtn.setOnClickListener(null);
    viewDialogCloseBtn = null;
  }
}
