/*
 * Connects the fragment's fields to its inflated views. The constructor looks up each required
 * view by id and casts it to the field type. It also gives the upload button a debounced click
 * listener that calls onUploadButtonClick. unbind reverses all of this and can be called only
 * once.
 */
package ru.torvovio.app.profile.certificates;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class CertificatesFragment_ViewBinding implements Unbinder {
  private CertificatesFragment target;

  private View uploadButtonView;

  @UiThread
  public CertificatesFragment_ViewBinding(final CertificatesFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.certificates_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.certificatesRequirementsText = Utils.findRequiredViewAsType(source, R.id.certificates_requirements_text, "field 'certificatesRequirementsText'", TextView.class);
    // The upload button is looked up once and kept in uploadButtonView, so unbind can detach the
    // listener even after the fragment's field has been cleared.
    view = Utils.findRequiredView(source, R.id.upload_btn, "field 'uploadButton' and method 'onUploadButtonClick'");
    target.uploadButton = Utils.castView(view, R.id.upload_btn, "field 'uploadButton'", Button.class);
    uploadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificatesFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of writing nulls into a
    // fragment that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.emptyView = null;
    target.recyclerView = null;
    target.certificatesRequirementsText = null;
    target.uploadButton = null;

    // Detaching the listener keeps a late click from reaching a fragment whose views are now null.
    uploadButtonView.setOnClickListener(null);
    uploadButtonView = null;
  }
}
