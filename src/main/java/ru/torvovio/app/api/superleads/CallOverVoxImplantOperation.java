/*
 * Asks the server to start a call for an incoming lead by sending a PUT to the lead's v4 endpoint
 * with the chosen customer phone id. setLeadId and setCustomerContactId must be called first,
 * since both go into the request. On a 200 reply the raw JSON object is returned untyped as
 * Object. Any other code is turned into a DetailedError thrown inside the Observable.
 */
package ru.torvovio.app.api.superleads;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public class CallOverVoxImplantOperation extends TorvovioOperation {
    private static final String TAG = "CallVoxImplantOp";

    private long leadId;
    private long customerContactId;
    private String token;

    public CallOverVoxImplantOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    /**
     * The body is read before the status check so the error text can be logged and parsed into
     * DetailedError.
     */
    private Object executeInternal() throws Exception {
        Request request = createRequest();
        Timber.v("%s started",getOperationName());
        okhttp3.Response response = httpClient.newCall(request).execute();
        int responseCode = response.code();
        ResponseBody body = response.body();
        String responseString = body.string();
        Timber.i(getOperationName() + " response code: " + responseCode);
        if (responseCode != 200) {
            Timber.v("error response: %s", responseString);
            throw DetailedError.parse(responseString);
        }
        return new JSONObject(responseString);
    }

    @Override
    public Request createRequest() {
        JSONObject requestBodyJson = new JSONObject();
        try {
            // For customerContactId 42 the body is {"customer_phone":{"id":42}}.
            JSONObject customerPhone = new JSONObject();
            customerPhone.put("id", customerContactId);
            requestBodyJson.put("customer_phone", customerPhone);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBodyJson.toString());
        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .put(body);
        // buildWithHeader adds the "Token <token>" Authorization header and returns the finished
        // Request.
        return UiRequestHelper.buildWithHeader(new StringBuilder("Token "), token, builder, "Authorization");
    }

    public Observable<Object> execute() {
        return Observable.fromCallable(this::executeInternal);
    }

    @Override
    public String getPath() {
        return "/api/v4/leads/incoming/" + leadId;
    }

    public void setCustomerContactId(long customerContactId) {
        this.customerContactId = customerContactId;
    }

    public void setLeadId(long leadId) {
        this.leadId = leadId;
    }
}
