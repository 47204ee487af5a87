/*
 * Binds views from an inflated layout into the fragment's fields and wires its save and pick
 * buttons to the fragment's click handlers, then undoes all of it in unbind. The constructor looks
 * up each view by id under the source view, casting it to the field's type. The two clickable
 * views are also kept in this object's own fields so unbind can detach their listeners. Call
 * unbind once only: it nulls target, so a second call throws.
 */
package ru.torvovio.app.profile.regions;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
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

public class WorkRegionsEditorFragment_ViewBinding implements Unbinder {
  public WorkRegionsEditorFragment target;

  /**
   * Kept so unbind can remove the save listener after the fragment's saveBtn field has been
   * nulled.
   */
  public View saveBtnView;

  public View pickBtnView;

  @UiThread
  public WorkRegionsEditorFragment_ViewBinding(final WorkRegionsEditorFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view is found once, then both cast into saveBtn and given the click listener.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onSaveClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    saveBtnView = view;
    // The debouncing listener ignores repeat clicks that arrive before it is re-enabled, so a
    // quick double tap calls onSaveClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveClicked();
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.blockedInformer = Utils.findRequiredViewAsType(source, R.id.blocked_informer, "field 'blockedInformer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pick_btn, "field 'pickBtn' and method 'onPickClicked'");
    target.pickBtn = Utils.castView(view, R.id.pick_btn, "field 'pickBtn'", Button.class);
    pickBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPickClicked();
      }
    });
    target.workRegionsCountInformer = Utils.findRequiredViewAsType(source, R.id.work_regions_count_informer, "field 'workRegionsCountInformer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRegionsEditorFragment target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.saveBtn = null;
    target.scrollview = null;
    target.emptyView = null;
    target.recyclerView = null;
    target.blockedInformer = null;
    target.pickBtn = null;
    target.workRegionsCountInformer = null;

    // The anonymous listeners capture target, so detaching them stops clicks from reaching a
    // fragment whose views are unbound.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    pickBtnView.setOnClickListener(null);
    pickBtnView = null;
  }
}
