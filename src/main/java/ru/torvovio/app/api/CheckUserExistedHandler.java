/*
 * Answers whether the requested user is a contractor. The response body is parsed as a JSON
 * object, its user type is read and classified, and the Boolean result is emitted once before
 * completion. Request failures and malformed JSON both end the stream with an error.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.UserType;
import ru.torvovio.app.database.UserTypeExt;

public class CheckUserExistedHandler implements CheckUserExistedOperation.Handler {
    private final TorvovioClient client;
    private final ObservableEmitter<Boolean> subscriber;

    public CheckUserExistedHandler(TorvovioClient client, ObservableEmitter<Boolean> subscriber) {
        this.client = client;
        this.subscriber = subscriber;
    }

    @Override
    public void onError(int statusCode, Exception e) {
        Log.e("TorvovioClient", "Error requesting user");
        subscriber.onError(e);
    }

    @Override
    public void onSuccess(String response) {
        try {
            final JSONObject root = new JSONObject(response);

            // A missing "type" key, or one that cannot be read as a number, falls back to the
            // customer type instead of raising an error.
            int userType = root.optInt("type", UserType.CUSTOMER);

            Boolean isContractor = UserTypeExt.isContractor(userType);

            subscriber.onNext(isContractor);
            subscriber.onComplete();

        } catch (JSONException e) {
            Log.e("TorvovioClient", "Error parsing user");
            // Only a body that is not a valid JSON object reaches this branch, because the type
            // lookup itself never throws.
            subscriber.onError(e);
        }
    }

    @Override
    public void onFinish() {

    }
}
