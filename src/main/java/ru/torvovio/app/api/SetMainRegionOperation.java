/*
 * Sets one main region for a contractor with an authorized PUT of {"region": id}, wrapped in an
 * RxJava Observable. Nothing is sent when execute returns: fromCallable builds the request and
 * makes the blocking call at subscribe time, so contractorId and regionId are read then. A success
 * emits the response text, and any other status throws a parsed DetailedError that reaches the
 * subscriber's onError.
 */
package ru.torvovio.app.api;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.errors.DetailedError;

public class SetMainRegionOperation extends TorvovioOperation {
    public static final int HTTP_204_REGIONS_SET_SUCCESSFULLY = 204;

    private String token;
    private long contractorId;
    private long regionId;

    public SetMainRegionOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public String getPath() {
        return "/api/v1/catalog/contractors/" + contractorId + "/main_region/";
    }

    @Override
    public Request createRequest() {
        JSONObject jb = new JSONObject();

        try {
            jb.put("region", regionId);
        } catch (JSONException e) {
            // The JSONException is not attached as the cause, so only this message reaches the
            // subscriber.
            throw new RuntimeException("failed to set regions field");
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jb.toString());

        Request.Builder reqBuilder = new Request.Builder()
                .url(getUrl())
                .put(body);
        // appendHeader returns a builder, which receives the explicit Content-Type header before
        // build.
        return UiRequestHelper.appendHeader(new StringBuilder("Token "), token, reqBuilder, "Authorization")
                .header("Content-Type", "application/javascript")
                .build();
    }

    public Observable<Object> execute() {
        return Observable.fromCallable(() -> {
            Request req = createRequest();
            Response resp = httpClient.newCall(req).execute();
            int code = resp.code();
            String data = resp.body().string();
            // Both 204 and 200 count as success here, while SetRegionsOperation accepts only 204.
            if (code == HTTP_204_REGIONS_SET_SUCCESSFULLY || code == 200) {
                return data;
            } else {
                throw DetailedError.parse(data);
            }
        });
    }

    public void setContractorId(long contractorId) {
        this.contractorId = contractorId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }
}
