/*
 * Binds the toolbar and tab layout of TransactionsTabActivity into its fields, and clears them
 * again through the Unbinder contract. Each constructor looks up views by id under a source view
 * and fails if a required view is absent or of the wrong type.
 */
package ru.torvovio.app.transactions;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.torvovio.app.R;

public class TransactionsTabActivity_ViewBinding implements Unbinder {
    public TransactionsTabActivity target;

    @UiThread
    public TransactionsTabActivity_ViewBinding(TransactionsTabActivity target) {
        // With no source given, views are searched from the activity window's decor view, so the
        // activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransactionsTabActivity_ViewBinding(TransactionsTabActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionsTabActivity target = this.target;
        // Because target is nulled on the first call, a second unbind reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no references to the bound views.
        target.toolbar = null;
        target.tabLayout = null;
    }
}
