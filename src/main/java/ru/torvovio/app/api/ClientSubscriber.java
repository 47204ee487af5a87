/*
 * Serves as a Completable or Observable source over TorvovioClient operations, with key, payload
 * and extra carrying per-operation arguments whose real types depend on which subscribe runs and
 * on kind.
 */
package ru.torvovio.app.api;

import android.content.Context;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import ru.torvovio.app.api.customer.CreateOrUpdateOrderOperation;
import ru.torvovio.app.api.customer.ReviewOperation;

public final class ClientSubscriber implements CompletableOnSubscribe, ObservableOnSubscribe {

    public final int kind;
    public final TorvovioClient client;
    public final String key;
    public final Object payload;
    public final Object extra;

    public ClientSubscriber(TorvovioClient client, String key, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.client = client;
        this.key = key;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Fixes kind at 1, which the Observable subscribe maps to the order create-or-update call.
     */
    public ClientSubscriber(TorvovioClient client, List payload, CreateOrUpdateOrderOperation.Params extra, String key) {
        this.kind = 1;
        this.client = client;
        this.payload = payload;
        this.extra = extra;
        this.key = key;
    }

    /**
     * Ignores kind: as a Completable source it always sends a review, so payload must be a Context
     * and extra a ReviewOperation.Params.
     */
    @Override
    public void subscribe(CompletableEmitter emitter) {
        TorvovioClient.runSendReview(client, key, (Context) payload, (ReviewOperation.Params) extra, emitter);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 1:
                TorvovioClient.runCreateOrUpdateOrder(client, (List)payload, (CreateOrUpdateOrderOperation.Params)extra, key, emitter);
                break;
            // Any kind other than 1 reaches this branch, with both payload and extra expected to
            // be Strings.
            default:
                TorvovioClient.runRequestContactCodeResend(client, key, (String)payload, (String)extra, emitter);
        }
    }
}
