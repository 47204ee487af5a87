/*
 * Looks up the activity's toolbar in a root view and stores it on the activity's toolbar field,
 * then clears that field again when unbind runs.
 */
package ru.torvovio.app.offer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class OfferActivity_ViewBinding implements Unbinder {
  public OfferActivity target;

  @UiThread
  public OfferActivity_ViewBinding(OfferActivity target) {
    // Searches from the window's decor view, the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferActivity_ViewBinding(OfferActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferActivity target = this.target;
    // Each binding can be unbound once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
