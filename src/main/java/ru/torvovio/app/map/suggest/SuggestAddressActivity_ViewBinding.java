/*
 * Binds a SuggestAddressActivity's toolbar, search view and recycler view to views found by id,
 * and sets them back to null on unbind. Unbind may succeed only once per binding.
 */
package ru.torvovio.app.map.suggest;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class SuggestAddressActivity_ViewBinding implements Unbinder {
  public SuggestAddressActivity target;

  @UiThread
  public SuggestAddressActivity_ViewBinding(SuggestAddressActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestAddressActivity_ViewBinding(SuggestAddressActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or the view has another type, naming the field in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'searchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestAddressActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchView = null;
    target.recyclerView = null;
  }
}
