/*
 * Connects the fragment's six view fields to views in a layout and later clears them. The
 * constructor looks up each id in the source view and casts the result; findRequiredViewAsType
 * fails with an exception if a view is missing or has the wrong type. unbind nulls every field on
 * the same fragment, and a second call throws because the stored target is already gone.
 */
package ru.torvovio.app.profile.confirmation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class BaseDocumentConfirmationFragment_ViewBinding implements Unbinder {
  public BaseDocumentConfirmationFragment target;

  @UiThread
  public BaseDocumentConfirmationFragment_ViewBinding(BaseDocumentConfirmationFragment target,
      View source) {
    // Kept so that unbind clears the same fragment instance that was bound.
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'dataLayout'", LinearLayout.class);
    target.moderationStatusLayout = Utils.findRequiredViewAsType(source, R.id.moderation_status_layout, "field 'moderationStatusLayout'", LinearLayout.class);
    target.moderationStatusText = Utils.findRequiredViewAsType(source, R.id.moderation_status, "field 'moderationStatusText'", TextView.class);
    target.documentsApprovedText = Utils.findRequiredViewAsType(source, R.id.documents_approved_text, "field 'documentsApprovedText'", TextView.class);
    target.moderationStatusImage = Utils.findRequiredViewAsType(source, R.id.moderation_status_image, "field 'moderationStatusImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDocumentConfirmationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    // After this the fragment's view fields are null, which showError checks before touching the
    // empty view.
    target.emptyView = null;
    target.dataLayout = null;
    target.moderationStatusLayout = null;
    target.moderationStatusText = null;
    target.documentsApprovedText = null;
    target.moderationStatusImage = null;
  }
}
