/*
 * Turns the catalog edit mode on or off. The flag chosen at construction picks the final path
 * segment, and createRequest sends an authorized PUT with an empty JSON object. execute defers
 * executeRequest into an Observable that emits true on a 200 reply or errors with the parsed
 * DetailedError.
 */
package ru.torvovio.app.api.profile;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public class SwitchEditModeOperation extends TorvovioOperation {

    private String token;
    private boolean switchOn;

    public SwitchEditModeOperation(String token, boolean switchOn, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
        this.switchOn = switchOn;
    }

    private Object executeRequest() throws Exception {
        final Request request = createRequest();

        Timber.d("op %s started", getOperationName());
        Response response = httpClient.newCall(request).execute();
        int respCode = response.code();
        Timber.d("op %s response code: %s", getOperationName(), respCode);
        String body = response.body().string();
        if (respCode != 200) {
            throw DetailedError.parse(body);
        }

        return true;
    }

    @Override
    public Request createRequest() {
        // The body is {} because OkHttp rejects a PUT without a request body; the on or off state
        // itself travels in the path.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{}");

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
        // switchOn true gives /api/v1/catalog/switch_edit_mode/on?path=catalog, and false gives
        // /api/v1/catalog/switch_edit_mode/off?path=catalog.
        return "/api/v1/catalog/switch_edit_mode/" + (switchOn ? "on" : "off") + "?path=catalog";
    }
}
