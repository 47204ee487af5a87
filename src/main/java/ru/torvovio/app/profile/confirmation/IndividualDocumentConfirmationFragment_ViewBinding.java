/*
 * Connects IndividualDocumentConfirmationFragment to its inflated layout. The constructor looks up
 * each required view by id, stores it in the fragment's fields, and attaches debounced click
 * listeners that call the two choose methods. The four clickable views are also kept here. unbind
 * uses them to detach their listeners, then clears the fragment's fields and finally the base
 * binding. A second unbind throws.
 */
package ru.torvovio.app.profile.confirmation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class IndividualDocumentConfirmationFragment_ViewBinding extends BaseDocumentConfirmationFragment_ViewBinding {
  public IndividualDocumentConfirmationFragment target;

  public View passportSpreadImageView;

  public View passportPhotoImageView;

  public View passportPhotoButtonView;

  public View userPhotoButtonView;

  @UiThread
  public IndividualDocumentConfirmationFragment_ViewBinding(
      final IndividualDocumentConfirmationFragment target, View source) {
    // The base binding runs first and sets up what the parent fragment declares.
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.content, "field 'scrollview'", ScrollView.class);
    target.uploadButton = Utils.findRequiredViewAsType(source, R.id.upload_btn, "field 'uploadButton'", Button.class);
    // The spread image is both a field and a click target, so it is found once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.passport_spread_image, "field 'passportSpreadImage' and method 'onChoosePassportPhotoClick'");
    target.passportSpreadImage = Utils.castView(view, R.id.passport_spread_image, "field 'passportSpreadImage'", ImageView.class);
    passportSpreadImageView = view;
    // Passes the ImageView itself to onChoosePassportPhotoClick, which is how that method tells
    // image taps from button taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChoosePassportPhotoClick(clickedView);
      }
    });
    target.passportSpreadImageValidator = Utils.findRequiredViewAsType(source, R.id.passport_spread_validator, "field 'passportSpreadImageValidator'", TextView.class);
    // The photo image is likewise stored as a field and wired to onChooseUserPhotoClick.
    view = Utils.findRequiredView(source, R.id.passport_photo_image, "field 'passportPhotoImage' and method 'onChooseUserPhotoClick'");
    target.passportPhotoImage = Utils.castView(view, R.id.passport_photo_image, "field 'passportPhotoImage'", ImageView.class);
    passportPhotoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChooseUserPhotoClick(clickedView);
      }
    });
    target.passportPhotoImageValidator = Utils.findRequiredViewAsType(source, R.id.passport_photo_validator, "field 'passportPhotoImageValidator'", TextView.class);
    // The passport_photo_btn button feeds the same method as the spread image. The fragment has no
    // field for it, only this listener.
    view = Utils.findRequiredView(source, R.id.passport_photo_btn, "method 'onChoosePassportPhotoClick'");
    passportPhotoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChoosePassportPhotoClick(clickedView);
      }
    });
    // user_photo_btn and the photo image both lead to onChooseUserPhotoClick.
    view = Utils.findRequiredView(source, R.id.user_photo_btn, "method 'onChooseUserPhotoClick'");
    userPhotoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChooseUserPhotoClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    IndividualDocumentConfirmationFragment target = this.target;
    // Nulling target first makes a repeated unbind fail at once instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scrollview = null;
    target.uploadButton = null;
    target.passportSpreadImage = null;
    target.passportSpreadImageValidator = null;
    target.passportPhotoImage = null;
    target.passportPhotoImageValidator = null;

    // Removing the listeners stops these views from calling back into the fragment.
    passportSpreadImageView.setOnClickListener(null);
    passportSpreadImageView = null;
    passportPhotoImageView.setOnClickListener(null);
    passportPhotoImageView = null;
    passportPhotoButtonView.setOnClickListener(null);
    passportPhotoButtonView = null;
    userPhotoButtonView.setOnClickListener(null);
    userPhotoButtonView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
