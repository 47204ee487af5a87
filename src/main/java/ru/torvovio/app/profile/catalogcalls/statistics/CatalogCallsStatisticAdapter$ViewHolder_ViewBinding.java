/*
 * Looks up the six text views of one statistics row by id inside the row's view, stores them on
 * the holder's public fields, and clears those fields again on unbind.
 */
package ru.torvovio.app.profile.catalogcalls.statistics;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class CatalogCallsStatisticAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and reset to null by unbind, so a null value marks the bindings as
   * already cleared.
   */
  private CatalogCallsStatisticAdapter.ViewHolder target;

  @UiThread
  public CatalogCallsStatisticAdapter$ViewHolder_ViewBinding(
      CatalogCallsStatisticAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent from the row layout or the view is
    // not a TextView, and the quoted field name is used in that failure message.
    target.createdText = Utils.findRequiredViewAsType(source, R.id.created_text, "field 'createdText'", TextView.class);
    target.serviceTitleText = Utils.findRequiredViewAsType(source, R.id.service_title_text, "field 'serviceTitleText'", TextView.class);
    target.regionText = Utils.findRequiredViewAsType(source, R.id.region_text, "field 'regionText'", TextView.class);
    target.durationValue = Utils.findRequiredViewAsType(source, R.id.duration_value, "field 'durationValue'", TextView.class);
    target.leadCostValue = Utils.findRequiredViewAsType(source, R.id.lead_cost_value, "field 'leadCostValue'", TextView.class);
    target.totalCostValue = Utils.findRequiredViewAsType(source, R.id.total_cost_value, "field 'totalCostValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogCallsStatisticAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of silently clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createdText = null;
    target.serviceTitleText = null;
    target.regionText = null;
    target.durationValue = null;
    target.leadCostValue = null;
    target.totalCostValue = null;
  }
}
