/*
 * Parses a contractor response body as a JSON object into a ContractorItem and emits it once to an
 * RxJava subscriber, then completes. Request failures and parse failures both end the stream with
 * an error.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.ContractorItem;

public class GetContractorInfoHandler implements GetContractorInfoOperation.Handler {
    private final TorvovioClient client;
    private final ObservableEmitter<ContractorItem> subscriber;

    public GetContractorInfoHandler(TorvovioClient client, ObservableEmitter<ContractorItem> subscriber) {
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
            ContractorItem contractorInfoItem = ContractorItem.from(object);
            subscriber.onNext(contractorInfoItem);
            subscriber.onComplete();

        } catch (JSONException e) {
            // A parse error goes through onError with status 0, the value these handlers pass when
            // there is no HTTP status, so all failures share one path.
            onError(0, e);
        }
    }

    @Override
    public void onFinish() {

    }
}
