/*
 * Parses a single offer from a JSON object response, emits it as an OfferItem to an RxJava
 * subscriber and completes. Request failures and malformed JSON end the stream with an error
 * instead.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.OfferItem;

public class GetOfferHandler implements GetOfferOperation.Handler {
    private final TorvovioClient client;
    private final ObservableEmitter<OfferItem> subscriber;

    public GetOfferHandler(TorvovioClient client, ObservableEmitter<OfferItem> subscriber) {
        this.client = client;
        this.subscriber = subscriber;
    }

    @Override
    public void onError(int statusCode, Exception e) {
        subscriber.onError(e);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            OfferItem offerItem = OfferItem.from(object);

            subscriber.onNext(offerItem);
            subscriber.onComplete();

        } catch (JSONException e) {
            // Status 0 marks the parse failure; the subscriber receives the JSONException itself.
            onError(0, e);
        }
    }

    @Override
    public void onFinish() {

    }
}
