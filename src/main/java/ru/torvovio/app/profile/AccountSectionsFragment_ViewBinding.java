/*
 * Binds the AccountSectionsFragment's views from an inflated layout and connects its four
 * clickable sections to the fragment's click handlers. The constructor looks up each view by id,
 * casts it to the field's type and stores it in the fragment. For clickable sections it also keeps
 * the view here and sets a debounced listener that calls the handler. unbind reverses all of this
 * once: it clears the fragment's fields, detaches the listeners and drops every reference.
 */
package ru.torvovio.app.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class AccountSectionsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private AccountSectionsFragment target;

  /**
   * These keep the four clicked views so unbind can detach their listeners.
   */
  private View view7f0a03bc;

  private View view7f0a0443;

  private View view7f0a0448;

  private View view7f0a0449;

  @UiThread
  public AccountSectionsFragment_ViewBinding(final AccountSectionsFragment target, View source) {
    this.target = target;

    View view;
    // Fails at once if the layout lacks the id or the view has another type; the quoted text names
    // the field in that error.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.profile_phone_section, "field 'profilePhoneSection' and method 'onProfilePhoneSectionClicked'");
    target.profilePhoneSection = Utils.castView(view, R.id.profile_phone_section, "field 'profilePhoneSection'", TextView.class);
    view7f0a0449 = view;
    // The debouncing listener drops a repeat click arriving before the first is handled, so a
    // double tap does not add the editor fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfilePhoneSectionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_email_section, "field 'profileEmailSection' and method 'onProfileEmailSectionClicked'");
    target.profileEmailSection = Utils.castView(view, R.id.profile_email_section, "field 'profileEmailSection'", TextView.class);
    view7f0a0443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileEmailSectionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_password_section, "field 'profilePasswordSection' and method 'onProfilePasswordSectionClicked'");
    target.profilePasswordSection = Utils.castView(view, R.id.profile_password_section, "field 'profilePasswordSection'", TextView.class);
    view7f0a0448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfilePasswordSectionClicked();
      }
    });
    // Bound without a click listener; it is the container that the editor fragments are added
    // into.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.orders_access_section, "field 'ordersAccessSection' and method 'onOrderAccessClicked'");
    target.ordersAccessSection = Utils.castView(view, R.id.orders_access_section, "field 'ordersAccessSection'", TextView.class);
    view7f0a03bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderAccessClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSectionsFragment target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.toolbar = null;
    target.profilePhoneSection = null;
    target.profileEmailSection = null;
    target.profilePasswordSection = null;
    target.frameLayout = null;
    target.ordersAccessSection = null;

    // Listeners are removed because each one refers to the fragment; the views are then released
    // too.
    view7f0a0449.setOnClickListener(null);
    view7f0a0449 = null;
    view7f0a0443.setOnClickListener(null);
    view7f0a0443 = null;
    view7f0a0448.setOnClickListener(null);
    view7f0a0448 = null;
    view7f0a03bc.setOnClickListener(null);
    view7f0a03bc = null;
  }
}
