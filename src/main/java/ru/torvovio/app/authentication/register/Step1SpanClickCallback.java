/*
 * Click callback for a clickable text span on the first registration step. Index 0 opens the terms
 * page through ContractorRegisterStep1Fragment, and any other index opens the privacy page,
 * passing along the clicked span.
 */
package ru.torvovio.app.authentication.register;

import android.text.style.ClickableSpan;

import ru.torvovio.app.utils.span.Span;

public final class Step1SpanClickCallback implements Span.Node.ClickableSpanNode.OnClickCallback {
    public final int index;
    public final ContractorRegisterStep1Fragment fragment;

    public Step1SpanClickCallback(final ContractorRegisterStep1Fragment fragment, final int n) {
        this.index = n;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final ClickableSpan clickableSpan) {
        switch (this.index) {
            default: {
                ContractorRegisterStep1Fragment.openPrivacyPage(this.fragment, clickableSpan);
                return;
            }
            case 0: {
                ContractorRegisterStep1Fragment.openTermsPage(this.fragment, clickableSpan);
                return;
            }
        }
    }
}
