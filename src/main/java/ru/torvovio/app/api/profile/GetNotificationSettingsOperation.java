/*
 * Reads the user's notification settings. execute defers executeRequest into an Observable that
 * performs an authorized GET and logs the start and status through Timber. It throws the parsed
 * DetailedError on a non-200 status, and otherwise emits the body once as a JSONObject, leaving
 * the fields for the subscriber to interpret.
 */
package ru.torvovio.app.api.profile;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public class GetNotificationSettingsOperation extends TorvovioOperation {

    private String token;

    public GetNotificationSettingsOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    private JSONObject executeRequest() throws Exception {
        final Request request = createRequest();

        Timber.d("op %s started", getOperationName());
        Response response = httpClient.newCall(request).execute();
        int respCode = response.code();
        Timber.d("op %s response code: %s", getOperationName(), respCode);
        String body = response.body().string();
        if (respCode != 200) {
            throw DetailedError.parse(body);
        }

        // A body that is not a JSON object throws JSONException, which the Observable delivers as
        // an error.
        return new JSONObject(body);
    }

    @Override
    public Request createRequest() {
        return new Request.Builder()
                .addHeader("Authorization", "Token " + token)
                .url(getUrl())
                .get()
                .build();
    }

    public Observable<JSONObject> execute() {
        return Observable.fromCallable(this::executeRequest);
    }

    @Override
    public String getPath() {
        // Unlike the other operations, this path has no /api/v1 prefix.
        return "/notification/usersetting/";
    }
}
