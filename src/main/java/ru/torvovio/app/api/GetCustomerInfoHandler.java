/*
 * Turns a customer info response into one CustomerInfoItem for an RxJava subscriber, completing
 * after it. Every failure is converted into a stream error.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.CustomerInfoItem;

import timber.log.Timber;

public class GetCustomerInfoHandler implements GetCustomerInfoOperation.Handler {
    private final TorvovioClient client;
    private final ObservableEmitter<CustomerInfoItem> subscriber;

    public GetCustomerInfoHandler(TorvovioClient client, ObservableEmitter<CustomerInfoItem> emitter) {
        this.client = client;
        this.subscriber = emitter;
    }

    @Override
    public void onError(int statusCode, Exception e) {
        Timber.e("error executing get getCustomerInfoAsync, status %d", statusCode);
        // When no exception is supplied, a generic one naming the status is built instead, because
        // RxJava does not accept a null error. For example, status 404 with a null exception
        // produces "HTTP status 404".
        subscriber.onError(e != null ? e : new Exception("HTTP status " + statusCode));
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            CustomerInfoItem customerInfoItem = CustomerInfoItem.from(object);

            subscriber.onNext(customerInfoItem);
            subscriber.onComplete();

        } catch (JSONException e) {
            Timber.e(e, "error parsing customer info");
            onError(0, e);
        }
    }

    @Override
    public void onFinish() {

    }
}
