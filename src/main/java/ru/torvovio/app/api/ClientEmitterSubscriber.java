/*
 * Creates an Observable source that, on each subscription, hands its emitter to one of two
 * TorvovioClient helpers picked by kind; the helper, not this class, emits items and terminal
 * events.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ClientEmitterSubscriber implements ObservableOnSubscribe {

    public final int kind;
    public final TorvovioClient client;

    public ClientEmitterSubscriber(TorvovioClient client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 0:
                TorvovioClient.runGetWorkCategories(client, emitter);
                break;
            // Any kind other than 0 lands here.
            default:
                TorvovioClient.runIsPreordersEnabled(client, emitter);
        }
    }
}
