/*
 * Implements two click callbacks at once, an attachment click from ImagesAdapter and a clickable
 * span click, and routes each to a static OrderEditActivity handler chosen by kind. The two
 * overloads read kind differently, so any given kind fits only one of the two roles: kinds 0 and 1
 * act on attachments, and kind 2 opens span links.
 */
package ru.torvovio.app.order.edit;

import android.text.style.ClickableSpan;

import ru.torvovio.app.ImagesAdapter;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.utils.span.Span;

public final class OrderEditSpanListener implements ImagesAdapter.OnClickListener, Span.Node.ClickableSpanNode.OnClickCallback {
    public final int kind;

    public final OrderEditActivity activity;

    public OrderEditSpanListener(OrderEditActivity orderEditActivity, int kind) {
        this.kind = kind;
        this.activity = orderEditActivity;
    }

    @Override // ru.torvovio.app.utils.span.Span.Node.ClickableSpanNode.OnClickCallback
    public void onClick(ClickableSpan clickableSpan) {
        switch (this.kind) {
            // Only kind 2 opens the span link. Every other kind, including 0 and 1, opens the
            // privacy link.
            case 2:
                OrderEditActivity.openSpanLink(this.activity, clickableSpan);
                return;
            default:
                OrderEditActivity.openPrivacyLink(this.activity, clickableSpan);
                return;
        }
    }

    @Override // ru.torvovio.app.ImagesAdapter.OnClickListener
    public void onClick(AttachItem attachItem) {
        switch (this.kind) {
            // Only kind 0 deletes the attachment. Every other kind, including 2, starts picking
            // one.
            case 0:
                OrderEditActivity.onAttachDeleteRequested(this.activity, attachItem);
                return;
            default:
                OrderEditActivity.onAttachPickRequested(this.activity, attachItem);
                return;
        }
    }
}
