/*
 * Fills the three view fields of a PortfolioImagesAdapter.ViewHolder from its inflated row view by
 * id, and clears them again on unbind so the holder no longer references those views.
 */
package ru.torvovio.app.profile.portfolio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class PortfolioImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PortfolioImagesAdapter.ViewHolder target;

  @UiThread
  public PortfolioImagesAdapter$ViewHolder_ViewBinding(PortfolioImagesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is absent from source or the view is not of the given class;
    // the quoted field name labels that error.
    target.makeCover = Utils.findRequiredViewAsType(source, R.id.make_cover, "field 'makeCover'", TextView.class);
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.portfolio_image, "field 'mainImage'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioImagesAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.makeCover = null;
    target.mainImage = null;
    target.deleteBtn = null;
  }
}
