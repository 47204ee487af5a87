/*
 * Binds SettingsActivity's layout views to its fields and sends clicks on the accounts and
 * notifications rows to the activity's handlers. The constructor finds every view under the given
 * root, and the activity's ButterKnife.bind call reaches it. unbind clears those fields and
 * detaches both listeners, and may be called only once.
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

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    private View viewProfileNotificationsSection;

    private View viewAccountsSection;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is absent from the inflated layout, which is why
        // SettingsActivity binds only after setContentView.
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.profile_notifications_section, "field 'profileNotificationsSection' and method 'onProfileNotificationsSectionClicked'");
        target.profileNotificationsSection = Utils.castView(view, R.id.profile_notifications_section, "field 'profileNotificationsSection'", TextView.class);
        viewProfileNotificationsSection = view;
        // The debouncing listener ignores rapid repeat clicks, so one tap adds only one
        // notifications fragment to the frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileNotificationsSectionClicked();
            }
        });
        // The accounts row has a click method but no field, so only the row is kept here, for
        // unbind to detach.
        view = Utils.findRequiredView(source, R.id.accounts_section, "method 'onAccountSectionClicked'");
        viewAccountsSection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAccountSectionClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyView = null;
        target.frameLayout = null;
        target.toolbar = null;
        target.profileNotificationsSection = null;

        // Detaching the listeners releases the activity they captured; accounts_section has no
        // activity field to null, only its listener.
        viewProfileNotificationsSection.setOnClickListener(null);
        viewProfileNotificationsSection = null;
        viewAccountsSection.setOnClickListener(null);
        viewAccountsSection = null;
    }
}
