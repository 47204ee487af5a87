/*
 * Streams work categories from a JSON array response, emitting one WorkCategoryItem per element in
 * array order and then completing. Subscribers therefore receive the list item by item rather than
 * as one collection. Request and parse failures are logged and end the stream with the exception.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.WorkCategoryItem;

public class GetWorkCategoriesHandler implements GetWorkCategoriesOperation.Handler {
    private final ObservableEmitter<WorkCategoryItem> subscriber;
    private final TorvovioClient client;

    public GetWorkCategoriesHandler(TorvovioClient client, ObservableEmitter<WorkCategoryItem> subscriber) {
        this.client = client;
        this.subscriber = subscriber;
    }

    @Override
    public void onError(int statusCode, Exception e) {
        Log.e("TorvovioClient", "Error requesting work categories");
        subscriber.onError(e);
    }

    @Override
    public void onSuccess(String response) {
        WorkCategoryItem categoryItem;
        try {
            JSONArray array = new JSONArray(response);
            // An empty array yields no items, just completion.
            for (int i = 0; i < array.length(); i++) {
                final JSONObject object = array.getJSONObject(i);
                String message = "WorkCategory #" + i + " " + object.toString();
                categoryItem = WorkCategoryItem.from(object);
                subscriber.onNext(categoryItem);
            }
            subscriber.onComplete();
        } catch (JSONException jsonException) {
            Log.e("TorvovioClient", "Error parsing work categories");
            // The parse error goes to the subscriber directly rather than through onError, so only
            // the parse message is logged; items already emitted remain delivered.
            subscriber.onError(jsonException);
        }
    }

    @Override
    public void onFinish() {

    }


}
