/*
 * Fetches unlimited-contacts options as an RxJava Observable that emits one parsed list. Calling
 * execute sends nothing. The request is built and sent in fetchOptions when the Observable is
 * subscribed, on the subscribing thread, and each subscription sends a new request. Success parses
 * a JSON array into UnlimitOption objects, while a non-200 response becomes a DetailedError
 * delivered as onError.
 */
package ru.torvovio.app.api.billing;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.UiRequestHelper;

import timber.log.Timber;

public class GetUnlimitOptionsOperation extends TorvovioOperation {

    private static final String TAG = "GetUnlimOp";

    private String token;

    public GetUnlimitOptionsOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public Request createRequest() {

        Request.Builder requestBuilder = new Request.Builder()
                .url(getUrl())
                .get();

        return UiRequestHelper.buildWithHeader(new StringBuilder("Token "), token, requestBuilder, "Authorization");
    }

    public Observable<ArrayList<UnlimitOption>> execute() {

        // fromCallable defers the blocking call until subscription, and any exception thrown by
        // fetchOptions becomes an onError signal instead of escaping to the caller.
        return Observable.fromCallable(this::fetchOptions);
    }

    @Override
    public String getPath() {
        return "/api/v1/billing/deposit/unlimited_contacts/?added_fields=min_budget,max_budget";
    }

    private ArrayList<UnlimitOption> fetchOptions() throws Exception {
        Request request = createRequest();
        Response response;
        int responseCode;
        String responseBody;

        Timber.v(getOperationName() + " started");
        response = httpClient.newCall(request).execute();
        responseCode = response.code();
        // The body is read before checking the code because both branches need its text.
        responseBody = response.body().string();
        Timber.i(getOperationName() + " response code: " + responseCode);

        if (responseCode == 200) {

            // One malformed element throws JSONException and aborts the whole list; an empty array
            // gives an empty list.
            JSONArray optionsJson = new JSONArray(responseBody);
            ArrayList<UnlimitOption> options = new ArrayList<>(optionsJson.length());
            for (int i = 0; i < optionsJson.length(); i++) {
                options.add(UnlimitOption.from(optionsJson.getJSONObject(i)));
            }
            return options;
        } else {
            Timber.v("error response: " + responseBody);
            // DetailedError.parse builds the exception from the server's error body, and throwing
            // it fails the Observable.
            throw DetailedError.parse(responseBody);
        }
    }
}
