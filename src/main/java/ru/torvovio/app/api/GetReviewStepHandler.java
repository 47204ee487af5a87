/*
 * Parses a review step from a JSON object response into a ReviewStepItem, emits it once to an
 * RxJava subscriber and completes. Otherwise the stream ends with the request or parse exception.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.ReviewStepItem;

public class GetReviewStepHandler implements GetReviewStepOperation.Handler {
    private final TorvovioClient client;
    private final ObservableEmitter<ReviewStepItem> subscriber;

    public GetReviewStepHandler(TorvovioClient client, ObservableEmitter<ReviewStepItem> subscriber) {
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
            ReviewStepItem reviewStepItem = ReviewStepItem.from(object);

            subscriber.onNext(reviewStepItem);
            subscriber.onComplete();

        } catch (JSONException e) {
            // Status 0 stands for a parse failure, which takes the same path as request errors and
            // is not logged.
            onError(0, e);
        }
    }

    @Override
    public void onFinish() {

    }
}
