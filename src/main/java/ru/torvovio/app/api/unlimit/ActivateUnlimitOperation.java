/*
 * Activates an unlimited-contacts service by id with a token-authorized PUT and parses the reply
 * into a CheckUnlimitResult. setUnlimitId must be called before execute. A 200 reply is the only
 * success; any other status has its body parsed into a thrown DetailedError. execute defers the
 * blocking call until subscription.
 */
package ru.torvovio.app.api.unlimit;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public class ActivateUnlimitOperation extends TorvovioOperation {
    private static final String TAG = "ActivateUnlimOp";

    private long unlimitId;
    private String token;

    public ActivateUnlimitOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    /**
     * The body is read before the status check so it is available both for the error path and for
     * JSON parsing on success.
     */
    private CheckUnlimitResult executeInternal() throws Exception {
        Request request = createRequest();
        Timber.v(getOperationName() + " started");
        okhttp3.Response response = httpClient.newCall(request).execute();
        int responseCode = response.code();
        ResponseBody body = response.body();
        String responseString = body.string();
        Timber.i(getOperationName() + " response code: " + responseCode);
        if (responseCode != 200) {
            Timber.v("error response: " + responseString);
            throw DetailedError.parse(responseString);
        }
        JSONObject json = new JSONObject(responseString);
        CheckUnlimitResult checkUnlimitResult = CheckUnlimitResult.from(json);
        return checkUnlimitResult;
    }

    @Override
    public Request createRequest() {
        // OkHttp requires a body for PUT, so an empty JSON object is sent; the id travels only in
        // the path.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{}");
        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .put(body);
        return UiRequestHelper.buildWithHeader(new StringBuilder("Token "), token, builder, "Authorization");
    }

    public Observable<CheckUnlimitResult> execute() {
        return Observable.fromCallable(this::executeInternal);
    }

    @Override
    public String getPath() {
        // For unlimitId 15 this gives "/api/v1/services/unlimited_contacts/15".
        return "/api/v1/services/unlimited_contacts/" + unlimitId;
    }

    public void setUnlimitId(long unlimitId) {
        this.unlimitId = unlimitId;
    }
}
