/*
 * Binds the avatar ImageView of a PhotoPopupWindow from a root view and sends its debounced clicks
 * to the target's onAvatarClick, while unbind clears the field and listener once.
 */
package ru.torvovio.app.photoviewer;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class PhotoPopupWindow_ViewBinding implements Unbinder {
  public PhotoPopupWindow target;

  public View view7f0a0097;

  @UiThread
  public PhotoPopupWindow_ViewBinding(final PhotoPopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onAvatarClick'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
    // The view is kept here so unbind can still detach its listener after the target's field is
    // nulled.
    view7f0a0097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target makes any second unbind call throw instead of clearing twice.
    this.target = null;

    target.avatar = null;

    view7f0a0097.setOnClickListener(null);
    view7f0a0097 = null;
  }
}
