/*
 * Sends a contractor's coordinates with an authorized PUT and reports the outcome through a
 * callback. setContractorId supplies the path id and setLocation the body; both must be called
 * before execute, or the path uses 0 and the null coordinates are dropped from the JSON. The
 * Authorization header and the final Request come from UiRequestHelper.buildWithHeader. A 204 is
 * success; any other status has its body parsed into DetailedError.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public class SetLocationOperation extends TorvovioOperation {
    private static final String TAG = "SetLocationOperation";

    private String token;
    private long contractorId;

    /**
     * Kept as strings, so they go out as JSON strings, for example "latitude":"55.75" rather than
     * a number.
     */
    private String latitude;
    private String longitude;


    public SetLocationOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }


    @Override
    public String getPath() {
        return "/api/v1/catalog/contractors/" + contractorId + "/coordinates/";
    }

    @Override
    public Request createRequest() {
        JSONObject jb = new JSONObject();

        try {
            jb.put("latitude", latitude);
            jb.put("longitude", longitude);

        } catch (JSONException e) {
            throw new RuntimeException("error creating " + getOperationName() + "request", e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jb.toString());

        Request.Builder rb = new Request.Builder()
                .url(getUrl())
                .put(body);
        // Passes the "Token " prefix, the token, the builder and the header name to the helper,
        // which returns the finished Request.
        return UiRequestHelper.buildWithHeader(new StringBuilder("Token "), token, rb, "Authorization");
    }

    public void execute(Handler handler) {
        // Built outside the try, so a failure while building the request skips onError and
        // onFinish.
        Request req = createRequest();
        // Remains 0 when the call fails before a response arrives.
        int code = 0;
        try {
            Timber.v(getOperationName() + " started");

            Response resp = httpClient.newCall(req).execute();
            code = resp.code();
            Timber.i(getOperationName() + " response code: " + code);
            if (code == 204) {
                String data = resp.body().string();
                handler.onSuccess(data);
            } else {
                // The error body is logged before parsing, so it can still be seen if
                // DetailedError.parse fails and the runtime catch handles it.
                String data = resp.body().string();
                Timber.v("error response: " + data);
                DetailedError e = DetailedError.parse(data);
                handler.onError(code, e);
            }
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());
            handler.onError(code, e);
        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    public interface Handler {
        void onSuccess(String data);
        void onError(int errorResponseCode, Exception e);
        void onFinish();
    }

    public void setLocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setContractorId(long contractorId) {
        this.contractorId = contractorId;
    }
}
