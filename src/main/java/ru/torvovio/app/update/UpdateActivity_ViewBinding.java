/*
 * Binds UpdateActivity's two view fields and routes clicks on update_btn and update_later_btn to
 * its handlers through DebouncingOnClickListener. The clicked views are kept in view7f0a05a4 and
 * view7f0a05a5 so unbind can remove their listeners.
 */
package ru.torvovio.app.update;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  /**
   * Holds the update_btn view until unbind removes its listener.
   */
  private View view7f0a05a4;

  /**
   * Holds the update_later_btn view, which is also the skipButton field.
   */
  private View view7f0a05a5;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    target.lastVersionInfoTextView = Utils.findRequiredViewAsType(source, R.id.last_version_info, "field 'lastVersionInfoTextView'", TextView.class);
    // One lookup serves both the skipButton field and the click handler, and castView checks the
    // found view is a TextView.
    view = Utils.findRequiredView(source, R.id.update_later_btn, "field 'skipButton' and method 'onUpdateLaterButtonClick'");
    target.skipButton = Utils.castView(view, R.id.update_later_btn, "field 'skipButton'", TextView.class);
    view7f0a05a5 = view;
    // The anonymous listener keeps the final target captured, so it reaches the activity even
    // after this.target is cleared, until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateLaterButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_btn, "method 'onUpdateButtonClick'");
    view7f0a05a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws.
    this.target = null;

    target.lastVersionInfoTextView = null;
    target.skipButton = null;

    // Removing the listeners stops these views from holding the captured activity after unbinding.
    view7f0a05a5.setOnClickListener(null);
    view7f0a05a5 = null;
    view7f0a05a4.setOnClickListener(null);
    view7f0a05a4 = null;
  }
}
