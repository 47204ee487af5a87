/*
 * Assigns a NotificationsAdapter.ViewHolder's fields from views looked up by id in the row, and
 * clears them again on unbind. Each lookup uses the ButterKnife required-view helpers. A layout
 * missing one of these ids, or holding a switch id on a view that is not a SwitchCompat, fails
 * while binding, and the quoted field name appears in that error.
 */
package ru.torvovio.app.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class NotificationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.ViewHolder target;

  @UiThread
  public NotificationsAdapter$ViewHolder_ViewBinding(NotificationsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.title = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'title'", TextView.class);
    target.byEmailLine = Utils.findRequiredView(source, R.id.by_email_line, "field 'byEmailLine'");
    target.byEmail = Utils.findRequiredViewAsType(source, R.id.by_email, "field 'byEmail'", SwitchCompat.class);
    target.bySmsLine = Utils.findRequiredView(source, R.id.by_sms_line, "field 'bySmsLine'");
    target.bySms = Utils.findRequiredViewAsType(source, R.id.by_sms, "field 'bySms'", SwitchCompat.class);
    target.byPushLine = Utils.findRequiredView(source, R.id.by_push_line, "field 'byPushLine'");
    target.byPush = Utils.findRequiredViewAsType(source, R.id.by_push, "field 'byPush'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws here instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topDivider = null;
    target.title = null;
    target.byEmailLine = null;
    target.byEmail = null;
    target.bySmsLine = null;
    target.bySms = null;
    target.byPushLine = null;
    target.byPush = null;
  }
}
