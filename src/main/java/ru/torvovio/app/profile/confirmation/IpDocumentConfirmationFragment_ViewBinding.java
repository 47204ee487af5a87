/*
 * Binds the views of a document-confirmation layout to an IpDocumentConfirmationFragment and
 * routes their clicks to its handlers. The constructor runs the base binding first, then looks up
 * each required view in the source view and stores typed references in the target's fields. It
 * also attaches debouncing click listeners to four images and four buttons, with each image and
 * one button sharing a handler. unbind undoes this in reverse: it clears the fields and listeners,
 * then calls the base unbind, and it may run only once per instance.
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

public class IpDocumentConfirmationFragment_ViewBinding extends BaseDocumentConfirmationFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind sets it to null, so a second unbind call
   * throws.
   */
  public IpDocumentConfirmationFragment target;

  /**
   * Each of the eight view fields below keeps a clicked view so unbind can remove its listener;
   * the four button views are held only here, while the images are also stored on the target.
   */
  public View view7f0a03c8;

  public View view7f0a03c6;

  public View view7f0a0377;

  public View view7f0a0281;

  public View view7f0a03c5;

  public View view7f0a05a4;

  public View view7f0a0376;

  public View view7f0a0280;

  @UiThread
  public IpDocumentConfirmationFragment_ViewBinding(IpDocumentConfirmationFragment target,
      View source) {
    // The base binding runs first, so its work on the target is done before this class assigns any
    // fields.
    super(target, source);

    this.target = target;

    // A required lookup fails if the id is missing from the source view or the view is not of the
    // requested type; the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.content, "field 'scrollview'", ScrollView.class);
    target.uploadButton = Utils.findRequiredViewAsType(source, R.id.upload_btn, "field 'uploadButton'", Button.class);
    View view;
    // One lookup serves both the field and the listener, so castView only checks the type of the
    // view already found.
    view = Utils.findRequiredView(source, R.id.passport_spread_image, "field 'passportSpreadImage' and method 'onChoosePassportPhotoClick'");
    target.passportSpreadImage = Utils.castView(view, R.id.passport_spread_image, "field 'passportSpreadImage'", ImageView.class);
    view7f0a03c8 = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap calls the handler
    // once; the anonymous class captures target until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoosePassportPhotoClick(p0);
      }
    });
    target.passportSpreadImageValidator = Utils.findRequiredViewAsType(source, R.id.passport_spread_validator, "field 'passportSpreadImageValidator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.passport_photo_image, "field 'passportPhotoImage' and method 'onChooseUserPhotoClick'");
    target.passportPhotoImage = Utils.castView(view, R.id.passport_photo_image, "field 'passportPhotoImage'", ImageView.class);
    view7f0a03c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseUserPhotoClick(p0);
      }
    });
    target.passportPhotoImageValidator = Utils.findRequiredViewAsType(source, R.id.passport_photo_validator, "field 'passportPhotoImageValidator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ogrnip_image, "field 'ogrnipImage' and method 'onChooseOgrnipPhotoClick'");
    target.ogrnipImage = Utils.castView(view, R.id.ogrnip_image, "field 'ogrnipImage'", ImageView.class);
    view7f0a0377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseOgrnipPhotoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inn_image, "field 'innImage' and method 'onChooseInnPhotoClick'");
    target.innImage = Utils.castView(view, R.id.inn_image, "field 'innImage'", ImageView.class);
    view7f0a0281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseInnPhotoClick(p0);
      }
    });
    target.ogrnipValidator = Utils.findRequiredViewAsType(source, R.id.ogrnip_validator, "field 'ogrnipValidator'", TextView.class);
    target.innValidator = Utils.findRequiredViewAsType(source, R.id.inn_validator, "field 'innValidator'", TextView.class);
    // This button and the passport spread image both call onChoosePassportPhotoClick. Likewise,
    // user_photo_btn and passport_photo_image share onChooseUserPhotoClick.
    view = Utils.findRequiredView(source, R.id.passport_photo_btn, "method 'onChoosePassportPhotoClick'");
    view7f0a03c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoosePassportPhotoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_photo_btn, "method 'onChooseUserPhotoClick'");
    view7f0a05a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseUserPhotoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ogrnip_btn, "method 'onChooseOgrnipPhotoClick'");
    view7f0a0376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseOgrnipPhotoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inn_btn, "method 'onChooseInnPhotoClick'");
    view7f0a0280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseInnPhotoClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IpDocumentConfirmationFragment target = this.target;
    // Reading and clearing target first means a repeated unbind fails here, before touching views
    // whose fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops the fragment holding views after unbind.
    target.toolbar = null;
    target.scrollview = null;
    target.uploadButton = null;
    target.passportSpreadImage = null;
    target.passportSpreadImageValidator = null;
    target.passportPhotoImage = null;
    target.passportPhotoImageValidator = null;
    target.ogrnipImage = null;
    target.innImage = null;
    target.ogrnipValidator = null;
    target.innValidator = null;

    // Removing each listener drops the captured target reference from the view, and the field is
    // nulled right after.
    view7f0a03c8.setOnClickListener(null);
    view7f0a03c8 = null;
    view7f0a03c6.setOnClickListener(null);
    view7f0a03c6 = null;
    view7f0a0377.setOnClickListener(null);
    view7f0a0377 = null;
    view7f0a0281.setOnClickListener(null);
    view7f0a0281 = null;
    view7f0a03c5.setOnClickListener(null);
    view7f0a03c5 = null;
    view7f0a05a4.setOnClickListener(null);
    view7f0a05a4 = null;
    view7f0a0376.setOnClickListener(null);
    view7f0a0376 = null;
    view7f0a0280.setOnClickListener(null);
    view7f0a0280 = null;

    // The base unbind runs last, mirroring the constructor, which ran the base binding first.
    super.unbind();
  }
}
