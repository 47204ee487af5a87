/*
 * Wires the bottom sheet's two views: the constructor looks up the send-review and about-master
 * views, stores the first in the sheet's sendReviewButton field, and attaches debounced click
 * listeners that forward to onSendReviewClick and onAboutMasterClick. unbind reverses this and may
 * run only once per binding.
 */
package ru.torvovio.app.messaging;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class ThreadMessageBottomSheet_ViewBinding implements Unbinder {
    private ThreadMessageBottomSheet target;

    private View sendReviewView;
    private View aboutMasterView;

    @UiThread
    public ThreadMessageBottomSheet_ViewBinding(final ThreadMessageBottomSheet target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout; the text names the field
        // and method so the error points at the failing binding.
        view = Utils.findRequiredView(source, R.id.item_send_review,
                "field 'sendReviewButton' and method 'onSendReviewClick'");
        target.sendReviewButton = view;
        sendReviewView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not start two review screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendReviewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_about_master,
                "method 'onAboutMasterClick'");
        aboutMasterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutMasterClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ThreadMessageBottomSheet target = this.target;
        // A second unbind call throws IllegalStateException, because target is cleared on the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendReviewButton = null;

        sendReviewView.setOnClickListener(null);
        sendReviewView = null;
        aboutMasterView.setOnClickListener(null);
        aboutMasterView = null;
    }
}
