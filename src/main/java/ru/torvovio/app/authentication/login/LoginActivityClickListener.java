/*
 * Routes clicks from LoginActivity's views to its static handlers: each view gets its own listener
 * instance built with the activity and a fixed caseIndex that chooses the handler, and the clicked
 * view is passed through unchanged.
 */
package ru.torvovio.app.authentication.login;

import android.view.View;

public final class LoginActivityClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int caseIndex;

    public LoginActivityClickListener(final LoginActivity activity, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch(caseIndex) {
            case 0:
                LoginActivity.onTutorialClick(activity, view);
                return;
            case 1:
                LoginActivity.onCreateOrderClick(activity, view);
                return;
            case 2:
                LoginActivity.onContractorAppClick(activity, view);
                return;
            case 3:
                LoginActivity.onEmailLoginClick(activity, view);
                return;
            // Indices 4 and above, and negative ones, all fall through to the phone-login handler.
            default:
                LoginActivity.onPhoneLoginClick(activity, view);
                return;
        }
    }
}
