/*
 * Replaces the list of regions for a contractor with an authorized PUT of {"regions":[...]},
 * deferred in an RxJava Observable. fromCallable builds the request and makes the blocking call at
 * subscribe time, so setContractorId and setRegionIds must be called before subscribing. Only 204
 * emits the response text. Every other status throws a parsed DetailedError to the subscriber, and
 * so does any failure while building or sending the request.
 */
package ru.torvovio.app.api;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.errors.DetailedError;

public class SetRegionsOperation extends TorvovioOperation {
    public static final int HTTP_204_REGIONS_SET_SUCCESSFULLY = 204;

    private String token;
    private long contractorId;
    /**
     * Must be set before subscribing; a null array throws NullPointerException in createRequest,
     * inside the callable, so it arrives as onError. An empty array sends "regions":[].
     */
    private long[] regionIds;

    public SetRegionsOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public String getPath() {
        return "/api/v1/catalog/contractors/" + contractorId + "/regions/";
    }

    @Override
    public Request createRequest() {
        JSONObject jb = new JSONObject();

        JSONArray regions = new JSONArray();
        // Keeps the caller's order, for example {3, 7} becomes {"regions":[3,7]}.
        for (long regionId : regionIds) {
            regions.put(regionId);
        }
        try {
            jb.put("regions", regions);
        } catch (JSONException e) {
            throw new RuntimeException("failed to set regions field");
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jb.toString());

        Request.Builder reqBuilder = new Request.Builder()
                .url(getUrl())
                .put(body);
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
            // Any status except 204, including 200, is treated as an error.
            if (code == HTTP_204_REGIONS_SET_SUCCESSFULLY) {
                return data;
            } else {
                throw DetailedError.parse(data);
            }
        });
    }

    public void setContractorId(long contractorId) {
        this.contractorId = contractorId;
    }

    public void setRegionIds(long[] regionIds) {
        this.regionIds = regionIds;
    }
}
