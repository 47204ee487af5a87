/*
 * Binds the fragment's views and click handlers from a root view with ButterKnife, and undoes that
 * binding. The constructor first runs the base binding, then looks up each required id and assigns
 * the typed views to the fragment's fields. It gives the six clickable views
 * DebouncingOnClickListeners that call the three choose handlers, with the image and the button of
 * each document sharing one handler. The clickable views are kept in this object so that unbind
 * can remove their listeners after clearing the fragment's fields. unbind may run only once per
 * binding.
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

public class CompanyDocumentConfirmationFragment_ViewBinding extends BaseDocumentConfirmationFragment_ViewBinding {
  /**
   * Non-null until unbind; a null value marks the binding as cleared.
   */
  public CompanyDocumentConfirmationFragment target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  public View ogrnImageView;

  public View taxCertificateImageView;

  public View egrulImageView;

  public View ogrnButtonView;

  public View taxCertificateButtonView;

  public View egrulButtonView;

  @UiThread
  public CompanyDocumentConfirmationFragment_ViewBinding(final CompanyDocumentConfirmationFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a field and a listener, or only a listener.
    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent or the view has
    // another type. A layout without these ids therefore cannot be bound.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.content, "field 'scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.ogrn_image, "field 'ogrnImage' and method 'onChooseOgrnClick'");
    target.ogrnImage = Utils.castView(view, R.id.ogrn_image, "field 'ogrnImage'", ImageView.class);
    ogrnImageView = view;
    // Forwards the tapped view, which onChooseOgrnClick needs to tell the image apart from the
    // button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseOgrnClick(p0);
      }
    });
    target.ogrnImageValidator = Utils.findRequiredViewAsType(source, R.id.ogrn_validator, "field 'ogrnImageValidator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tax_certificate_image, "field 'taxCertificateImage' and method 'onChooseTaxCertificateClick'");
    target.taxCertificateImage = Utils.castView(view, R.id.tax_certificate_image, "field 'taxCertificateImage'", ImageView.class);
    taxCertificateImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTaxCertificateClick(p0);
      }
    });
    target.taxCertificateImageValidator = Utils.findRequiredViewAsType(source, R.id.tax_certificate_validator, "field 'taxCertificateImageValidator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.egrul_image, "field 'egrulImage' and method 'onChooseEgrulClick'");
    target.egrulImage = Utils.castView(view, R.id.egrul_image, "field 'egrulImage'", ImageView.class);
    egrulImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseEgrulClick(p0);
      }
    });
    target.egrulImageValidator = Utils.findRequiredViewAsType(source, R.id.egrul_validator, "field 'egrulImageValidator'", TextView.class);
    target.uploadButton = Utils.findRequiredViewAsType(source, R.id.upload_btn, "field 'uploadButton'", Button.class);
    // The button gets no field, only a listener, and passes itself to the same handler as the
    // image.
    view = Utils.findRequiredView(source, R.id.ogrn_btn, "method 'onChooseOgrnClick'");
    ogrnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseOgrnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tax_certificate_btn, "method 'onChooseTaxCertificateClick'");
    taxCertificateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTaxCertificateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.egrul_btn, "method 'onChooseEgrulClick'");
    egrulButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseEgrulClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyDocumentConfirmationFragment target = this.target;
    // A second call throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scrollview = null;
    target.ogrnImage = null;
    target.ogrnImageValidator = null;
    target.taxCertificateImage = null;
    target.taxCertificateImageValidator = null;
    target.egrulImage = null;
    target.egrulImageValidator = null;
    target.uploadButton = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment.
    ogrnImageView.setOnClickListener(null);
    ogrnImageView = null;
    taxCertificateImageView.setOnClickListener(null);
    taxCertificateImageView = null;
    egrulImageView.setOnClickListener(null);
    egrulImageView = null;
    ogrnButtonView.setOnClickListener(null);
    ogrnButtonView = null;
    taxCertificateButtonView.setOnClickListener(null);
    taxCertificateButtonView = null;
    egrulButtonView.setOnClickListener(null);
    egrulButtonView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
