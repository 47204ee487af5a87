/*
 * Binds ExtraContactsEditorFragment's view fields to views found by id in the inflated layout and
 * wires both add buttons to onAddContactClicked; unbind undoes all of this. The constructor
 * throws, naming the field, if a required view is missing or has the wrong type. unbind clears
 * target first, so only the first call succeeds and any later call throws.
 */
package ru.torvovio.app.profile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class ExtraContactsEditorFragment_ViewBinding implements Unbinder {
  private ExtraContactsEditorFragment target;

  /**
   * The button views are kept so unbind can still clear their click listeners after the fragment's
   * fields are nulled.
   */
  private View addEmailBtnView;

  private View addPhoneBtnView;

  @UiThread
  public ExtraContactsEditorFragment_ViewBinding(final ExtraContactsEditorFragment target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phonesRecyclerTitle = Utils.findRequiredViewAsType(source, R.id.phones_recycler_title, "field 'phonesRecyclerTitle'", TextView.class);
    target.phonesRecycler = Utils.findRequiredViewAsType(source, R.id.phones_recycler, "field 'phonesRecycler'", RecyclerView.class);
    target.emailsRecyclerTitle = Utils.findRequiredViewAsType(source, R.id.emails_recycler_title, "field 'emailsRecyclerTitle'", TextView.class);
    target.emailsRecycler = Utils.findRequiredViewAsType(source, R.id.emails_recycler, "field 'emailsRecycler'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    View view = Utils.findRequiredView(source, R.id.add_email_btn, "field 'addEmailBtn' and method 'onAddContactClicked'");
    target.addEmailBtn = Utils.castView(view, R.id.add_email_btn, "field 'addEmailBtn'", Button.class);
    addEmailBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens one add screen
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddContactClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_phone_btn, "field 'addPhoneBtn' and method 'onAddContactClicked'");
    target.addPhoneBtn = Utils.castView(view, R.id.add_phone_btn, "field 'addPhoneBtn'", Button.class);
    addPhoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddContactClicked(p0);
      }
    });
    target.blockedInformer = Utils.findRequiredViewAsType(source, R.id.blocked_informer, "field 'blockedInformer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtraContactsEditorFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here
    // before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.phonesRecyclerTitle = null;
    target.phonesRecycler = null;
    target.emailsRecyclerTitle = null;
    target.emailsRecycler = null;
    target.emptyView = null;
    target.scrollview = null;
    target.addEmailBtn = null;
    target.addPhoneBtn = null;
    target.blockedInformer = null;

    // The listeners capture the fragment, so removing them stops the buttons from keeping it
    // reachable after the view is torn down.
    addEmailBtnView.setOnClickListener(null);
    addEmailBtnView = null;
    addPhoneBtnView.setOnClickListener(null);
    addPhoneBtnView = null;
  }
}
