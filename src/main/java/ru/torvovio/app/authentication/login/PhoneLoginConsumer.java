/*
 * Consumer that hands each Integer item to PhoneLoginFragment, choosing the SMS-request action for
 * index 0 and the validate action for any other index.
 */
package ru.torvovio.app.authentication.login;

import io.reactivex.functions.Consumer;

public final class PhoneLoginConsumer implements Consumer {
    public final PhoneLoginFragment fragment;
    public final int caseIndex;

    public PhoneLoginConsumer(final PhoneLoginFragment fragment, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object object) {
        // Items that are not Integer throw ClassCastException at the cast.
        switch(caseIndex) {
            case 0:
                PhoneLoginFragment.forwardRequestSmsAction(fragment, (Integer) object);
                return;
            default:
                PhoneLoginFragment.forwardValidateAction(fragment, (Integer) object);
                return;
        }
    }
}
