/*
 * Wires the layout of the third contractor registration step into the fragment. The constructor
 * looks up each required view by id, stores it in a fragment field, and attaches click listeners
 * for choosing or removing the picture, choosing a location, the patronymic switch and cancelling.
 * The five clickable views are held here so unbind can detach their listeners after it clears
 * every fragment field. The constructor needs a view tree with all listed ids and matching types,
 * and unbind works once, throwing if it is called again.
 */
package ru.torvovio.app.authentication.register;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class ContractorRegisterStep3Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as cleared.
   */
  private ContractorRegisterStep3Fragment target;

  /**
   * The avatar view is also stored in the fragment as picture. This reference exists only so
   * unbind can remove its listener.
   */
  private View avatarView;

  private View removePictureButtonView;

  /**
   * The location item, the patronymic switch and the cancel button have no fragment field, so
   * these references are the only way unbind reaches them.
   */
  private View chooseLocationItemView;

  private View patronymicOffSwitchView;

  private View cancelRegisterButtonView;

  @UiThread
  public ContractorRegisterStep3Fragment_ViewBinding(final ContractorRegisterStep3Fragment target,
      View source) {
    this.target = target;

    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.step3_parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.content, "field 'scrollview'", ScrollView.class);
    target.infoDisclaimerText = Utils.findRequiredViewAsType(source, R.id.contact_info_disclaimer, "field 'infoDisclaimerText'", TextView.class);
    target.photoDisclaimerText = Utils.findRequiredViewAsType(source, R.id.contact_photo_disclaimer, "field 'photoDisclaimerText'", TextView.class);
    target.photoTitle = Utils.findRequiredViewAsType(source, R.id.contact_photo_title, "field 'photoTitle'", TextView.class);
    target.workRoleTitle = Utils.findRequiredViewAsType(source, R.id.registration_contact_info_work_role_title, "field 'workRoleTitle'", TextView.class);
    target.legalFormSpinner = Utils.findRequiredViewAsType(source, R.id.registration_contact_info_work_form_spinner, "field 'legalFormSpinner'", Spinner.class);
    target.workRoleSpinner = Utils.findRequiredViewAsType(source, R.id.registration_contact_info_work_role_spinner, "field 'workRoleSpinner'", Spinner.class);
    target.workRegionTitle = Utils.findRequiredViewAsType(source, R.id.work_region_title, "field 'workRegionTitle'", TextView.class);
    target.nameTitle = Utils.findRequiredViewAsType(source, R.id.registration_contact_info_name_title, "field 'nameTitle'", TextView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.registration_contact_info_name, "field 'nameEdit'", EditText.class);
    target.nameValidator = Utils.findRequiredViewAsType(source, R.id.name_validator, "field 'nameValidator'", TextView.class);
    target.surnameTitle = Utils.findRequiredViewAsType(source, R.id.auth_contact_surname_title, "field 'surnameTitle'", TextView.class);
    target.surnameEdit = Utils.findRequiredViewAsType(source, R.id.auth_contact_surname, "field 'surnameEdit'", EditText.class);
    target.surnameValidator = Utils.findRequiredViewAsType(source, R.id.surname_validator, "field 'surnameValidator'", TextView.class);
    // These three are fetched as plain View with no type check, so any View subclass at these ids
    // is accepted.
    target.surnameView = Utils.findRequiredView(source, R.id.auth_contact_surname_view, "field 'surnameView'");
    target.patronymicSwitchView = Utils.findRequiredView(source, R.id.patronymic_off_switch_layout, "field 'patronymicSwitchView'");
    target.patronymicView = Utils.findRequiredView(source, R.id.auth_contact_patronymic_view, "field 'patronymicView'");
    target.patronymicEdit = Utils.findRequiredViewAsType(source, R.id.auth_contact_patronymic_edit, "field 'patronymicEdit'", EditText.class);
    target.patronymicValidator = Utils.findRequiredViewAsType(source, R.id.patronymic_validator, "field 'patronymicValidator'", TextView.class);
    target.aboutTitle = Utils.findRequiredViewAsType(source, R.id.auth_contact_about_title, "field 'aboutTitle'", TextView.class);
    target.aboutEdit = Utils.findRequiredViewAsType(source, R.id.auth_contact_about, "field 'aboutEdit'", EditText.class);
    target.aboutValidator = Utils.findRequiredViewAsType(source, R.id.about_validator, "field 'aboutValidator'", TextView.class);
    // One lookup feeds both the picture field and the click binding. castView then checks that the
    // view is an ImageView and fails with the description string if it is not.
    View view = Utils.findRequiredView(source, R.id.avatar, "field 'picture' and method 'onPictureClick'");
    target.picture = Utils.castView(view, R.id.avatar, "field 'picture'", ImageView.class);
    avatarView = view;
    // The debouncing listener ignores a repeated click that comes in quick succession, so one fast
    // double tap produces a single onPictureClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPictureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_picture_btn, "field 'removePictureButton' and method 'onRemovePictureClick'");
    target.removePictureButton = Utils.castView(view, R.id.remove_picture_btn, "field 'removePictureButton'", Button.class);
    removePictureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemovePictureClick();
      }
    });
    target.locationValidator = Utils.findRequiredViewAsType(source, R.id.location_validator, "field 'locationValidator'", TextView.class);
    target.proceedButton = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'proceedButton'", Button.class);
    // This view only gets a click handler and no field points at it.
    view = Utils.findRequiredView(source, R.id.choose_location_item, "method 'onChooseLocationClick'");
    chooseLocationItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.patronymic_off_switch, "method 'onPatronymicSwitchClick'");
    patronymicOffSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam checks that the clicked view is a CompoundButton before passing it on, so the
        // handler gets it with that type. A view of another type at this id throws here instead of
        // reaching the handler.
        target.onPatronymicSwitchClick(Utils.castParam(v, "doClick", 0, "onPatronymicSwitchClick", 0, CompoundButton.class));
      }
    });
    // The id name matches the cancel button of the step 2 binding, but it is looked up in this
    // fragment's own view tree.
    view = Utils.findRequiredView(source, R.id.cancel_register_btn, "method 'onCancelRegisterClick'");
    cancelRegisterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelRegisterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractorRegisterStep3Fragment target = this.target;
    // Guards a repeated unbind. Without it, the first listener view below would already be null
    // and fail with a less clear error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references into the view tree, so these fields no
    // longer keep the views reachable after unbinding.
    target.parentLayout = null;
    target.scrollview = null;
    target.infoDisclaimerText = null;
    target.photoDisclaimerText = null;
    target.photoTitle = null;
    target.workRoleTitle = null;
    target.legalFormSpinner = null;
    target.workRoleSpinner = null;
    target.workRegionTitle = null;
    target.nameTitle = null;
    target.nameEdit = null;
    target.nameValidator = null;
    target.surnameTitle = null;
    target.surnameEdit = null;
    target.surnameValidator = null;
    target.surnameView = null;
    target.patronymicSwitchView = null;
    target.patronymicView = null;
    target.patronymicEdit = null;
    target.patronymicValidator = null;
    target.aboutTitle = null;
    target.aboutEdit = null;
    target.aboutValidator = null;
    target.picture = null;
    target.removePictureButton = null;
    target.locationValidator = null;
    target.proceedButton = null;

    // Each listener captures target, so removing it stops a surviving view from calling the
    // fragment's handlers after unbind.
    avatarView.setOnClickListener(null);
    avatarView = null;
    removePictureButtonView.setOnClickListener(null);
    removePictureButtonView = null;
    chooseLocationItemView.setOnClickListener(null);
    chooseLocationItemView = null;
    patronymicOffSwitchView.setOnClickListener(null);
    patronymicOffSwitchView = null;
    cancelRegisterButtonView.setOnClickListener(null);
    cancelRegisterButtonView = null;
  }
}
