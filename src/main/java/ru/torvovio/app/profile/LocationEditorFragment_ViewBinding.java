/*
 * Binds LocationEditorFragment's view fields from an inflated layout and wires the save and pick
 * buttons to their click methods; unbind undoes both. The constructor looks up each id in source
 * and fails with the quoted field description if a view is missing or has the wrong type. It keeps
 * the two clickable views so their listeners can be removed later.
 */
package ru.torvovio.app.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class LocationEditorFragment_ViewBinding implements Unbinder {
  private LocationEditorFragment target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View saveBtnView;

  private View pickBtnView;

  @UiThread
  public LocationEditorFragment_ViewBinding(final LocationEditorFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onSaveClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    saveBtnView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not start two
    // saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
    target.blockedInformer = Utils.findRequiredViewAsType(source, R.id.blocked_informer, "field 'blockedInformer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pick_btn, "field 'pickBtn' and method 'onPickLocationClicked'");
    target.pickBtn = Utils.castView(view, R.id.pick_btn, "field 'pickBtn'", Button.class);
    pickBtnView = view;
    // Same debouncing as for the save button, so one tap opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickLocationClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationEditorFragment target = this.target;
    // A second unbind throws; target is cleared first so that check holds from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after its view is destroyed.
    target.toolbar = null;
    target.saveBtn = null;
    target.scrollview = null;
    target.emptyView = null;
    target.locationName = null;
    target.blockedInformer = null;
    target.pickBtn = null;

    // Removing the listeners drops the views' references back to the fragment through the
    // anonymous listeners.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    pickBtnView.setOnClickListener(null);
    pickBtnView = null;
  }
}
