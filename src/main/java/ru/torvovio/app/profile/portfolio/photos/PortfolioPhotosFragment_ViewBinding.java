/*
 * Finds the fragment's recyclerView and toolbar in source when constructed and nulls both in
 * unbind. A second unbind throws IllegalStateException because target is already null.
 */
package ru.torvovio.app.profile.portfolio.photos;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

/**
 * Binds the photo list and the toolbar from portfolio_photos_fragment.
 */
public class PortfolioPhotosFragment_ViewBinding implements Unbinder {
  private PortfolioPhotosFragment target;

  @UiThread
  public PortfolioPhotosFragment_ViewBinding(PortfolioPhotosFragment target, View source) {
    this.target = target;

    // Either lookup throws when source lacks the id or holds a view of another type, so both views
    // must exist in the layout before this runs.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioPhotosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
  }
}
