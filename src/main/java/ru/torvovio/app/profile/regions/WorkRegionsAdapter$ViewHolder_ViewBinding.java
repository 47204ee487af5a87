/*
 * Binds the two TextViews of a work-region row to the holder's fields and clears them again on
 * unbind. The constructor must run once per holder before the fields are read.
 */
package ru.torvovio.app.profile.regions;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class WorkRegionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkRegionsAdapter.ViewHolder target;

  @UiThread
  public WorkRegionsAdapter$ViewHolder_ViewBinding(WorkRegionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with that id or it is not a
    // TextView, so a layout change fails at bind time.
    target.region = Utils.findRequiredViewAsType(source, R.id.region_name, "field 'region'", TextView.class);
    target.regionChilds = Utils.findRequiredViewAsType(source, R.id.region_child_names, "field 'regionChilds'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRegionsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.region = null;
    target.regionChilds = null;
  }
}
