/*
 * Routes a click on a clickable span back to a TransactionsFragment. One class serves two click
 * actions, chosen by callbackId at construction, and onClick hands the fragment and the clicked
 * span to one of two static TransactionsFragment handlers.
 */
package ru.torvovio.app.transactions;

import android.text.style.ClickableSpan;

import ru.torvovio.app.utils.span.Span;

public final class SpanClickHandler implements Span.Node.ClickableSpanNode.OnClickCallback {
    // 0 - update clear filter click, otherwise - configure clear filter click
    public final int callbackId;
    public final TransactionsFragment fragment;

    public SpanClickHandler(TransactionsFragment fragment, int callbackId) {
        this.callbackId = callbackId;
        this.fragment = fragment;
    }

    @Override // ru.torvovio.app.utils.span.Span.Node.ClickableSpanNode.OnClickCallback
    public final void onClick(ClickableSpan clickableSpan) {
        switch (this.callbackId) {
            case 0:
                TransactionsFragment.onUpdateClearFilterClick(this.fragment, clickableSpan);
                return;
            // Any id other than 0 lands here, so an unknown id still acts as the configure click.
            default:
                TransactionsFragment.onConfigureClearFilterClick(this.fragment, clickableSpan);
                return;
        }
    }
}
