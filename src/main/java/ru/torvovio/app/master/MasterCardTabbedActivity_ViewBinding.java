/*
 * Fills a MasterCardTabbedActivity's toolbar and viewPager fields with views found by id under a
 * root view. Unbind nulls both fields again, and it works once per binding.
 */
package ru.torvovio.app.master;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class MasterCardTabbedActivity_ViewBinding implements Unbinder {
  public MasterCardTabbedActivity target;

  @UiThread
  public MasterCardTabbedActivity_ViewBinding(MasterCardTabbedActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterCardTabbedActivity_ViewBinding(MasterCardTabbedActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterCardTabbedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw.
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
  }
}
