/*
 * Changes the signed-in user's password with an authorized POST. setParams must be called before
 * subscribing, because createRequest serializes params at that moment with a default Gson, which
 * drops null fields. execute defers executeRequest into an Observable that emits true on 200 and
 * errors with the parsed DetailedError otherwise, logging the start and status through Timber.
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

public class PasswordChangeOperation extends TorvovioOperation {

    /**
     * This is the only status accepted as success; every other code, even another 2xx such as 204,
     * goes to DetailedError.parse.
     */
    private static final int HTTP_200_PASSWORD_CHANGED = 200;

    private String token;
    private PasswordChangeParams params;

    public PasswordChangeOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    private Object executeRequest() throws Exception {
        final Request request = createRequest();

        Timber.d("op %s started", getOperationName());
        Response response = httpClient.newCall(request).execute();
        int respCode = response.code();
        Timber.d("op %s response code: %s", getOperationName(), respCode);
        // The body is read before the status check so that the error parser gets the server's
        // message.
        String body = response.body().string();
        if (respCode != HTTP_200_PASSWORD_CHANGED) {
            throw DetailedError.parse(body);
        }

        return true;
    }

    @Override
    public Request createRequest() {
        String json = new Gson().toJson(params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        return new Request.Builder()
                .addHeader("Authorization", "Token " + token)
                .url(getUrl())
                .post(body)
                .build();
    }

    public Observable<Object> execute() {
        return Observable.fromCallable(this::executeRequest);
    }

    public void setParams(PasswordChangeParams params) {
        this.params = params;
    }

    @Override
    public String getPath() {
        return "/api/v1/profile/password_change/";
    }
}
