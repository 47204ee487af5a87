/*
 * Fills the fragment's eight view fields with views found by id under the given root, and clears
 * them again on unbind. The constructor runs on the UI thread once the view exists, and unbind may
 * be called only once per binding.
 */
package ru.torvovio.app.profile.confirmation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class DocumentConfirmationFragment_ViewBinding implements Unbinder {
  private DocumentConfirmationFragment target;

  @UiThread
  public DocumentConfirmationFragment_ViewBinding(DocumentConfirmationFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the id is missing or the view has
    // another type, so a layout change shows up at bind time.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'dataLayout'", LinearLayout.class);
    target.moderationStatusLayout = Utils.findRequiredViewAsType(source, R.id.moderation_status_layout, "field 'moderationStatusLayout'", LinearLayout.class);
    target.moderationStatusText = Utils.findRequiredViewAsType(source, R.id.moderation_status, "field 'moderationStatusText'", TextView.class);
    target.documentsApprovedText = Utils.findRequiredViewAsType(source, R.id.documents_approved_text, "field 'documentsApprovedText'", TextView.class);
    target.moderationStatusImage = Utils.findRequiredViewAsType(source, R.id.moderation_status_image, "field 'moderationStatusImage'", ImageView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.content, "field 'scrollview'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentConfirmationFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the fragment's view fields are null, which is why showError() checks emptyView
    // before touching it.
    target.emptyView = null;
    target.dataLayout = null;
    target.moderationStatusLayout = null;
    target.moderationStatusText = null;
    target.documentsApprovedText = null;
    target.moderationStatusImage = null;
    target.scrollview = null;
    target.toolbar = null;
  }
}
