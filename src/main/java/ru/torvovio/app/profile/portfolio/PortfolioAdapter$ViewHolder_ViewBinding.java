/*
 * Connects a PortfolioAdapter.ViewHolder to the views of one inflated row by looking each up by id
 * and storing it in the matching holder field, and later clears those fields. The constructor
 * fills all eight fields at once; unbind may be called only once afterward.
 */
package ru.torvovio.app.profile.portfolio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class PortfolioAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PortfolioAdapter.ViewHolder target;

  @UiThread
  public PortfolioAdapter$ViewHolder_ViewBinding(PortfolioAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is absent from the row, naming
    // the quoted field in the message, so a layout missing any of these ids fails at binding time.
    target.size = Utils.findRequiredViewAsType(source, R.id.portfolio_size, "field 'size'", TextView.class);
    target.moderationStatus = Utils.findRequiredViewAsType(source, R.id.portfolio_moderation_status, "field 'moderationStatus'", TextView.class);
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.portfolio_image, "field 'mainImage'", ImageView.class);
    target.deletePortfolio = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deletePortfolio'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progress'", ProgressBar.class);
    target.reloadPart = Utils.findRequiredView(source, R.id.retry_part, "field 'reloadPart'");
    target.reloadButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'reloadButton'", Button.class);
    target.loadingPart = Utils.findRequiredView(source, R.id.loading_part, "field 'loadingPart'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.size = null;
    target.moderationStatus = null;
    target.mainImage = null;
    target.deletePortfolio = null;
    target.progress = null;
    target.reloadPart = null;
    target.reloadButton = null;
    target.loadingPart = null;
  }
}
