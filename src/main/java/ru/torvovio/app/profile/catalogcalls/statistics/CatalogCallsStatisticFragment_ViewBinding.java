/*
 * Assigns the fragment's recyclerView and emptyView from the inflated layout in the constructor
 * and sets them back to null in unbind, which may run only once.
 */
package ru.torvovio.app.profile.catalogcalls.statistics;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

/**
 * Binds the statistics list and its empty view from catalog_statistic_fragment.
 */
public class CatalogCallsStatisticFragment_ViewBinding implements Unbinder {
  private CatalogCallsStatisticFragment target;

  @UiThread
  public CatalogCallsStatisticFragment_ViewBinding(CatalogCallsStatisticFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted field name goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogCallsStatisticFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
