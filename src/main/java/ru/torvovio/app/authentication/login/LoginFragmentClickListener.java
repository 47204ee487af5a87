/*
 * Click listener class shared by the phone and email login fragments: the constructor accepts any
 * BaseFragment, and onClick casts it per caseIndex, with indices 0 to 2 serving PhoneLoginFragment
 * buttons and every other index EmailLoginFragment.
 */
package ru.torvovio.app.authentication.login;

import android.view.View;

import ru.torvovio.app.view.base.fragment.BaseFragment;

public final class LoginFragmentClickListener implements View.OnClickListener {
    /**
     * Held as Object because the concrete fragment type depends on caseIndex; it is only cast when
     * a click arrives, so a mismatched pairing fails then.
     */
    public final Object fragment;
    public final int caseIndex;

    public LoginFragmentClickListener(final BaseFragment fragment, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch(caseIndex) {
            case 0:
                PhoneLoginFragment.forwardRequestSmsClick((PhoneLoginFragment) fragment, view);
                return;
            case 1:
                PhoneLoginFragment.forwardValidateClick((PhoneLoginFragment) fragment, view);
                return;
            case 2:
                PhoneLoginFragment.forwardEmailLoginClick((PhoneLoginFragment) fragment, view);
                return;
            default:
                EmailLoginFragment.onShowPhoneLoginClick((EmailLoginFragment) fragment, view);
                return;
        }
    }
}
