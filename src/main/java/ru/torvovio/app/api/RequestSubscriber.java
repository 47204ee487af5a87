/*
 * Serves as a Completable or Observable source that runs an offer, order, contractor or customer
 * request on TorvovioClient with a key and a long value. kind picks the call, and the same kind
 * means different calls in the two subscribe methods.
 */
package ru.torvovio.app.api;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RequestSubscriber implements CompletableOnSubscribe, ObservableOnSubscribe {

    public final int kind;
    public final TorvovioClient client;
    public final long value;
    public final String key;

    public RequestSubscriber(TorvovioClient client, long value, String key, int kind) {
        this.kind = kind;
        this.client = client;
        this.value = value;
        this.key = key;
    }

    /**
     * Same fields as the other constructor with the parameters swapped, so call sites may pass the
     * key first or second.
     */
    public RequestSubscriber(TorvovioClient client, String key, long value, int kind) {
        this.kind = kind;
        this.client = client;
        this.key = key;
        this.value = value;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        // Only 0 and 2 have their own branch; every other kind, including values meant for the
        // Observable path, freezes the offer.
        switch (kind) {
            case 0:
                TorvovioClient.runUnfreezeOffer(client, value, key, emitter);
                break;
            case 2:
                TorvovioClient.runDeleteOffer(client, value, key, emitter);
                break;
            default:
                TorvovioClient.runFreezeOffer(client, value, key, emitter);
        }
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // Some helpers take value before key and others key before value; the order here follows
        // each helper's signature.
        switch (kind) {
            case 1:
                TorvovioClient.runGetContractorInfo(client, key, value, emitter);
                break;
            case 3:
                TorvovioClient.runGetContractor(client, key, value, emitter);
                break;
            case 5:
                TorvovioClient.runGetOfferSummary(client, value, key, emitter);
                break;
            case 6:
                TorvovioClient.runGetDeletedOffers(client, key, value, emitter);
                break;
            case 7:
                TorvovioClient.runGetOrderMixed(client, value, key, emitter);
                break;
            case 8:
                TorvovioClient.runGetReviewStep(client, value, key, emitter);
                break;
            case 9:
                TorvovioClient.runConfirmOrder(client, value, key, emitter);
                break;
            default:
                // Kinds 2, 4 and any unlisted value fetch customer info.
                TorvovioClient.runGetCustomerInfo(client, key, value, emitter);
        }
    }
}
