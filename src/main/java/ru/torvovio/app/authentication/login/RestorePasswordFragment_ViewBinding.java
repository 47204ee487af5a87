/*
 * Binds RestorePasswordFragment's views from an inflated layout and wires the restore button. The
 * constructor looks up the toolbar, email field and overlay by id, assigns them to the fragment's
 * fields and fails if any is missing, then attaches a debouncing click listener that calls
 * onRestorePasswordButton. unbind reverses these steps and works only once per binding.
 */
package ru.torvovio.app.authentication.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class RestorePasswordFragment_ViewBinding implements Unbinder {
    private RestorePasswordFragment target;

    /**
     * Kept so unbind can detach the click listener from the button.
     */
    private View restorePasswordButton;

    @UiThread
    public RestorePasswordFragment_ViewBinding(final RestorePasswordFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.emailLoginField = Utils.findRequiredViewAsType(source, R.id.email_login, "field 'emailLoginField'", EditText.class);
        target.progressOverlay = Utils.findRequiredView(source, R.id.progress_overlay, "field 'progressOverlay'");
        View view;
        view = Utils.findRequiredView(source, R.id.restore_password_button, "method 'onRestorePasswordButton'");
        restorePasswordButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRestorePasswordButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RestorePasswordFragment target = this.target;
        // target is nulled right after this check, so a second unbind call throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.emailLoginField = null;
        target.progressOverlay = null;

        // Removing the listener drops the view's hold on the anonymous class, which holds the
        // fragment.
        restorePasswordButton.setOnClickListener(null);
        restorePasswordButton = null;
    }
}
