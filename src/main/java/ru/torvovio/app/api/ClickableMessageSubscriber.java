package ru.torvovio.app.api;

import android.text.style.ClickableSpan;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import ru.torvovio.app.messaging.ui.MessagesAdapter;
import ru.torvovio.app.utils.span.Span;

/**
 * A single class serves three roles. target must be a MessagesAdapter when used as a click
 * callback, and a TorvovioClient when used as a Completable or Observable source.
 */
public final class ClickableMessageSubscriber implements CompletableOnSubscribe, ObservableOnSubscribe, Span.Node.ClickableSpanNode.OnClickCallback {

    public final Object target;
    public final long id;

    public ClickableMessageSubscriber(Object target, long id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(ClickableSpan span) {
        // The same id is passed to every role, so it must mean what the chosen role expects.
        MessagesAdapter.openMasterCard((MessagesAdapter) target, id, span);
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        // The Completable source deletes a filter, while the Observable source resends an order
        // confirmation.
        TorvovioClient.runDeleteFilter((TorvovioClient) target, id, emitter);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        TorvovioClient.runResendOrderConfirmation((TorvovioClient) target, id, emitter);
    }
}
