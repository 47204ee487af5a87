/*
 * Replaces a contractor's catalog description with a PUT. Callers construct it with the token and
 * contractor id, then must call setParams before subscribing, because createRequest serializes
 * whatever params holds at that moment. execute defers executeRequest into an Observable that
 * emits true on 204 and errors with the parsed DetailedError otherwise.
 */
package ru.torvovio.app.api.profile;

import com.google.gson.Gson;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public class ChangeDescriptionOperation extends TorvovioOperation {

    private String token;
    private long contractorId;
    private ChangeDescriptionParams params;

    public ChangeDescriptionOperation(String token, long contractorId, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
        this.contractorId = contractorId;
    }

    private Object executeRequest() throws Exception {
        final Request request = createRequest();

        Timber.d("op %s started", getOperationName());
        Response response = httpClient.newCall(request).execute();
        int respCode = response.code();
        Timber.d("op %s response code: %s", getOperationName(), respCode);
        String body = response.body().string();
        // Success here is 204 No Content, not 200; any other code, including 200, is treated as an
        // error.
        if (respCode != 204) {
            throw DetailedError.parse(body);
        }

        return true;
    }

    @Override
    public Request createRequest() {
        // Default Gson omits null fields, so description abc gives {"description":"abc"} and an
        // unset description gives {}.
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        return new Request.Builder()
                .addHeader("Authorization", "Token " + token)
                .url(getUrl())
                .put(body)
                .build();
    }

    public Observable<Object> execute() {
        return Observable.fromCallable(this::executeRequest);
    }

    @Override
    public String getPath() {
        return "/api/v1/catalog/contractors/" + contractorId + "/description/";
    }

    public void setParams(ChangeDescriptionParams params) {
        this.params = params;
    }
}
