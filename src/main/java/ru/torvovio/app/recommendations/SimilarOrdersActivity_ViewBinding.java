/*
 * Binds the activity's recycler view and empty view by id, and clears them again on unbind. The
 * one-argument constructor searches from the window's decor view. A missing view, or one of the
 * wrong type, makes the lookup throw instead of leaving the field null.
 */
package ru.torvovio.app.recommendations;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class SimilarOrdersActivity_ViewBinding implements Unbinder {
  private SimilarOrdersActivity target;

  @UiThread
  public SimilarOrdersActivity_ViewBinding(SimilarOrdersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimilarOrdersActivity_ViewBinding(SimilarOrdersActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.orders_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimilarOrdersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the check above and throws, rather than
    // running twice.
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
