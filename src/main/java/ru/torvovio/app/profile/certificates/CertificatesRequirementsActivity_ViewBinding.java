/*
 * Binds CertificatesRequirementsActivity's views: the constructor looks up the info text view and
 * wires the close button to onCloseButtonClick, and unbind later clears both, once only.
 */
package ru.torvovio.app.profile.certificates;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class CertificatesRequirementsActivity_ViewBinding implements Unbinder {
    private CertificatesRequirementsActivity target;

    private View closeBtnView;

    @UiThread
    public CertificatesRequirementsActivity_ViewBinding(CertificatesRequirementsActivity target) {
        // With no explicit root, views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertificatesRequirementsActivity_ViewBinding(final CertificatesRequirementsActivity target, View source) {
        this.target = target;

        View view;
        target.certificatesRequirementsInfoText = Utils.findRequiredViewAsType(source, R.id.certificates_requirements_info_text, "field 'certificatesRequirementsInfoText'", TextView.class);
        // The close button is kept in a field so unbind can detach its listener; the debouncing
        // listener drops rapid repeat taps instead of calling onCloseButtonClick again.
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseButtonClick'");
        closeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final CertificatesRequirementsActivity target = this.target;
        // target is nulled before the cleanup below, so a second unbind reaches this check and
        // throws instead of clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.certificatesRequirementsInfoText = null;

        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
    }
}
