/*
 * Connects MainGorodEditorFragment to its layout. The constructor finds each required view by id,
 * stores it in the matching fragment field, and wires the save and pick buttons to onSaveClicked
 * and onLocationNameClicked. A missing view, or one of the wrong type, makes the lookup throw with
 * the field named in the message. unbind reverses all of this and may run only once.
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
import ru.torvovio.app.view.stateview.StateView;

public class MainGorodEditorFragment_ViewBinding implements Unbinder {
  private MainGorodEditorFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the fragment fields
   * are nulled.
   */
  private View saveBtnView;

  private View pickBtnView;

  @UiThread
  public MainGorodEditorFragment_ViewBinding(final MainGorodEditorFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onSaveClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    saveBtnView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // immediately call onSaveClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", StateView.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
    target.blockedInformer = Utils.findRequiredViewAsType(source, R.id.blocked_informer, "field 'blockedInformer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pick_btn, "field 'pickBtn' and method 'onLocationNameClicked'");
    target.pickBtn = Utils.castView(view, R.id.pick_btn, "field 'pickBtn'", Button.class);
    pickBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationNameClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainGorodEditorFragment target = this.target;
    // A second unbind throws instead of doing nothing; the fragment calls unbind once per view, in
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.saveBtn = null;
    target.scrollview = null;
    target.emptyView = null;
    target.locationName = null;
    target.blockedInformer = null;
    target.pickBtn = null;

    // Detaching the listeners drops the views' references to this binding, and through it to the
    // fragment.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    pickBtnView.setOnClickListener(null);
    pickBtnView = null;
  }
}
