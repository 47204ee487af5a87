/*
 * Streams budget categories from a JSON array response. Each element is converted by
 * BudgetCategoryItem.from and emitted as its own item, and the stream then completes. Request
 * errors are logged and forwarded; a parse error ends the stream with the JSONException.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.BudgetCategoryItem;

public class GetBudgetCategoriesHandler implements GetBudgetCategoriesOperation.Handler {
    private final ObservableEmitter<BudgetCategoryItem> subscriber;
    private final TorvovioClient client;

    public GetBudgetCategoriesHandler(TorvovioClient client, ObservableEmitter<BudgetCategoryItem> subscriber) {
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
        BudgetCategoryItem categoryItem;
        try {
            JSONArray array = new JSONArray(response);
            // An empty array emits no items and completes at once.
            for (int i = 0; i < array.length(); i++) {
                final JSONObject object = array.getJSONObject(i);
                String message = "BudgetCategory #" + i + " " + object.toString();
                categoryItem = BudgetCategoryItem.from(object);
                subscriber.onNext(categoryItem);
            }
            subscriber.onComplete();
        } catch (JSONException jsonException) {
            // Items emitted before a bad element stay delivered and the error arrives after them;
            // the remaining elements are not processed.
            subscriber.onError(jsonException);
        }
    }

    @Override
    public void onFinish() {

    }
}
