/*
 * Binds an AboutEditorFragment's fields to views found under a source view, and routes clicks on
 * the save button to its onSaveClicked method. The constructor fills every field and the click
 * listener. Calling unbind once afterwards clears them all again.
 */
package ru.torvovio.app.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.stateview.StateView;

public class AboutEditorFragment_ViewBinding implements Unbinder {
  public AboutEditorFragment target;

  /**
   * Keeps the save button's untyped view so unbind can detach its listener after target.saveBtn is
   * cleared.
   */
  public View saveBtnView;

  @UiThread
  public AboutEditorFragment_ViewBinding(final AboutEditorFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", EditText.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    // The button is fetched once as a plain View so the same object can take the click listener
    // and also be cast into the typed field.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onSaveClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    saveBtnView = view;
    // The debouncing listener ignores a second click that arrives too soon after the first, so a
    // quick double tap does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    target.moderationStatus = Utils.findRequiredViewAsType(source, R.id.moderation_status, "field 'moderationStatus'", TextView.class);
    target.moderationStatusDescription = Utils.findRequiredViewAsType(source, R.id.moderation_status_description, "field 'moderationStatusDescription'", TextView.class);
    target.blockedInformer = Utils.findRequiredViewAsType(source, R.id.blocked_informer, "field 'blockedInformer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutEditorFragment target = this.target;
    // The target is nulled right after this check, so a second unbind call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.about = null;
    target.stateView = null;
    target.saveBtn = null;
    target.moderationStatus = null;
    target.moderationStatusDescription = null;
    target.blockedInformer = null;

    // The anonymous listener holds the fragment, so removing it stops the button from keeping the
    // fragment reachable.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
