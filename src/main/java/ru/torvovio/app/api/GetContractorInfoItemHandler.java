/*
 * Implements the same contractor-info callback as the ContractorItem handler but builds a
 * ContractorInfoItem, so the same operation can feed either model depending on the handler
 * supplied. The parsed item is emitted once and the stream completes; failures are logged and
 * forwarded as errors.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.ContractorInfoItem;

public class GetContractorInfoItemHandler implements GetContractorInfoOperation.Handler {
    private final TorvovioClient client;
    private final ObservableEmitter<ContractorInfoItem> subscriber;

    public GetContractorInfoItemHandler(TorvovioClient client, ObservableEmitter<ContractorInfoItem> subscriber) {
        this.client = client;
        this.subscriber = subscriber;
    }

    @Override
    public void onError(int statusCode, Exception e) {
        Log.e("TorvovioClient", "error requesting ContractorInfoItem", e);
        subscriber.onError(e);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            ContractorInfoItem contractorInfoItem = ContractorInfoItem.from(object);
            subscriber.onNext(contractorInfoItem);
            subscriber.onComplete();

        } catch (JSONException e) {
            Log.e("TorvovioClient", "error parsing ContractorInfoItem");
            // A parse failure is logged twice: here with a short message, and again with the
            // exception inside onError.
            onError(0, e);
        }
    }

    @Override
    public void onFinish() {

    }
}
