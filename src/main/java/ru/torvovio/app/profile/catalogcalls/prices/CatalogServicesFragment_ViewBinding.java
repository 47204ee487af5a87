/*
 * Connects the catalog services screen to its layout. The constructor finds the toolbar, empty
 * view, edit button, blocking info text and list view and stores them in the screen's fields. It
 * also routes edit-button clicks to onEditSectionClick. unbind clears those fields and the click
 * listener so the screen stops holding the views.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class CatalogServicesFragment_ViewBinding implements Unbinder {
  public CatalogServicesFragment target;

  /**
   * Kept separately because unbind must remove the click listener after the target's editButton
   * field has already been cleared.
   */
  public View editSectionView;

  @UiThread
  public CatalogServicesFragment_ViewBinding(final CatalogServicesFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    view = Utils.findRequiredView(source, R.id.edit_section_btn, "field 'editButton' and method 'onEditSectionClick'");
    target.editButton = Utils.castView(view, R.id.edit_section_btn, "field 'editButton'", Button.class);
    editSectionView = view;
    // The debouncing listener lets a rapid double tap reach onEditSectionClick just once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditSectionClick();
      }
    });
    target.blockingInfoText = Utils.findRequiredViewAsType(source, R.id.blocking_info_text, "field 'blockingInfoText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogServicesFragment target = this.target;
    // Throws on a second call, so unbind may be made only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.emptyView = null;
    target.editButton = null;
    target.blockingInfoText = null;
    target.recyclerView = null;

    editSectionView.setOnClickListener(null);
    editSectionView = null;
  }
}
