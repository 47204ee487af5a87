/*
 * One class serves as the subscribe body for both Completable and Observable sources. It
 * dispatches on kind to a static TorvovioClient routine that receives the client, the string
 * argument and the emitter. The two subscribe overloads use separate kind tables: the Completable
 * side knows 0 and 7 and otherwise freezes offers, while the Observable side knows 1 to 5 and
 * otherwise changes the primary phone. A kind therefore only means something for the side it is
 * subscribed through; for example, kind 0 subscribed as an Observable runs the phone change.
 */
package ru.torvovio.app.api;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

// Forwards a subscription to the TorvovioClient routine selected by kind.
public final class TorvovioClientSubscriber implements CompletableOnSubscribe, ObservableOnSubscribe {
    public final int kind;
    public final TorvovioClient client;
    /**
     * Passed unchanged to whichever routine is chosen; its meaning depends on that routine.
     */
    public final String argument;

    public TorvovioClientSubscriber(TorvovioClient client, String argument, int kind) {
        this.kind = kind;
        this.client = client;
        this.argument = argument;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        switch (this.kind) {
            case 0: {
                TorvovioClient.runDeleteOffersBulk(this.client, this.argument, emitter);
                return;
            }
            case 7: {
                TorvovioClient.runUnfreezeOffersBulk(this.client, this.argument, emitter);
                return;
            }
            // Every kind except 0 and 7 freezes offers, including kinds meant for the Observable
            // side.
            default: {
                TorvovioClient.runFreezeOffersBulk(this.client, this.argument, emitter);
                return;
            }
        }
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (this.kind) {
            case 1: {
                TorvovioClient.runGetPaymentTypes(this.client, this.argument, emitter);
                return;
            }
            case 2: {
                TorvovioClient.runCheckUserExisted(this.client, this.argument, emitter);
                return;
            }
            case 3: {
                TorvovioClient.runRequestLoginSmsCode(this.client, this.argument, emitter);
                return;
            }
            case 4: {
                TorvovioClient.runGetOffersSummary(this.client, this.argument, emitter);
                return;
            }
            case 5: {
                TorvovioClient.runGetDepositOptions(this.client, this.argument, emitter);
                return;
            }
            // Every kind outside 1 to 5, including 0 and 7, runs the primary phone change.
            default: {
                TorvovioClient.runChangePrimaryPhone(this.client, this.argument, emitter);
                return;
            }
        }
    }
}
