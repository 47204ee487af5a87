/*
 * Attaches a catalog service row's views to its holder. The constructor finds the title and
 * moderation-status text views in the row and stores them in the holder's fields, and unbind sets
 * those fields back to null so the holder no longer keeps the row's views.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class CatalogServicesAdapter$CatalogServiceGroup_ViewBinding implements Unbinder {
  public CatalogServicesAdapter.CatalogServiceGroup target;

  @UiThread
  public CatalogServicesAdapter$CatalogServiceGroup_ViewBinding(CatalogServicesAdapter.CatalogServiceGroup target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.moderationStatus = Utils.findRequiredViewAsType(source, R.id.moderation_status, "field 'moderationStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogServicesAdapter.CatalogServiceGroup target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.moderationStatus = null;
  }
}
