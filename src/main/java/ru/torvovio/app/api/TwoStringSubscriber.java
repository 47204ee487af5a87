/*
 * Observable source that logs in through TorvovioClient by phone when kind is 0 and by email
 * otherwise, passing first and second to the helper in that order.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class TwoStringSubscriber implements ObservableOnSubscribe {

    public final int kind;
    public final TorvovioClient client;
    public final String first;
    public final String second;

    public TwoStringSubscriber(TorvovioClient client, String first, String second, int kind) {
        this.kind = kind;
        this.client = client;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 0:
                TorvovioClient.runLoginByPhone(client, first, second, emitter);
                break;
            // Every kind besides 0 uses email login.
            default:
                TorvovioClient.runLoginByEmail(client, first, second, emitter);
        }
    }
}
