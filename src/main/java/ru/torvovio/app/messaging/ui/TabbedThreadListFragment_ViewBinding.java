/*
 * Connects TabbedThreadListFragment's pager and tab fields to views in an inflated layout, and
 * clears them again on unbind.
 */
package ru.torvovio.app.messaging.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.torvovio.app.R;

public class TabbedThreadListFragment_ViewBinding implements Unbinder {
  private TabbedThreadListFragment target;

  @UiThread
  public TabbedThreadListFragment_ViewBinding(TabbedThreadListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source, and the quoted field name is
    // used in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.threads_view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.threads_tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabbedThreadListFragment target = this.target;
    // Clearing target on the first unbind makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
