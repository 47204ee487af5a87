/*
 * Binds the activity's cancel and OK buttons by view id, and clears them again in unbind.
 */
package ru.torvovio.app.regions.picker.hierarchical;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class HierarchicalRegionsActivity_ViewBinding implements Unbinder {
  private HierarchicalRegionsActivity target;

  @UiThread
  public HierarchicalRegionsActivity_ViewBinding(HierarchicalRegionsActivity target) {
    // Uses the window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HierarchicalRegionsActivity_ViewBinding(HierarchicalRegionsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted field name appears in that error.
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.region_chooser_cancel_btn, "field 'cancelBtn'", Button.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.region_chooser_ok_btn, "field 'okBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HierarchicalRegionsActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.okBtn = null;
  }
}
