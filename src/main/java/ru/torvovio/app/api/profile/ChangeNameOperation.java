/*
 * Changes a contractor's name in the catalog with a PUT. After construction, setParams must be
 * called before subscribing, since createRequest serializes params at that moment. execute defers
 * executeRequest into an Observable that emits true on 204 and errors with the parsed
 * DetailedError on any other status.
 */
package ru.torvovio.app.api.profile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public class ChangeNameOperation extends TorvovioOperation {

    private String token;
    private long contractorId;
    private ChangeNameParams params;
    private Gson gson;

    public ChangeNameOperation(String token, long contractorId, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
        this.contractorId = contractorId;
        // serializeNulls makes null fields of the params appear as explicit JSON nulls instead of
        // being dropped, so the server receives every field, unlike the default Gson in
        // ChangeDescriptionOperation. One instance is built here and reused for each request.
        gson = new GsonBuilder().serializeNulls().create();
    }

    private Object executeRequest() throws Exception {
        final Request request = createRequest();

        Timber.d("op %s started", getOperationName());
        Response response = httpClient.newCall(request).execute();
        int respCode = response.code();
        Timber.d("op %s response code: %s", getOperationName(), respCode);
        String body = response.body().string();
        if (respCode != 204) {
            throw DetailedError.parse(body);
        }

        return true;
    }

    @Override
    public Request createRequest() {
        String json = gson.toJson(params);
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
        // The id is placed directly in the path; for example, 7 gives
        // /api/v1/catalog/contractors/7/change_name/.
        return "/api/v1/catalog/contractors/" + contractorId + "/change_name/";
    }

    public void setParams(ChangeNameParams params) {
        this.params = params;
    }
}
