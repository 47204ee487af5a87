/*
 * Starts a call-back for a lead by PUTting a customer phone id to the lead's "calling_back" path.
 * Only the client and token are fixed at construction. setLeadId and setCustomerContactId must be
 * called before subscribing to execute, because getPath and createRequest read those fields only
 * when the request is built, and unset fields stay 0. The reply is parsed into a JSONObject and
 * emitted. Any status other than 200 becomes a DetailedError in the error channel, and the
 * exchange is logged through Timber.
 */
package ru.torvovio.app.api.calling_back;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public class CallingBackOverVoxImplantOperation extends TorvovioOperation {
    private String token;
    private long customerContactId;
    /**
     * Stays 0 until setLeadId is called, which would give the path "/api/v4/leads/calling_back/0".
     */
    private long leadId;

    public CallingBackOverVoxImplantOperation(@NonNull OkHttpClient httpClient,
                                              @NonNull String token) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public String getPath() {
        // For lead 7 the path is "/api/v4/leads/calling_back/7".
        return new StringBuilder().append("/api/v4/leads/calling_back/").append(leadId).toString();
    }

    @Override
    public Request createRequest() {
        // With customerContactId 42 the body is {"customer_phone":{"id":42}}.
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject customerPhone = new JSONObject();
            customerPhone.put("id", customerContactId);
            jsonObject.put("customer_phone", customerPhone);
        } catch (JSONException jsonEx) {
            // Wrapping the checked JSONException as unchecked keeps createRequest free of a throws
            // clause; when called from execute, the exception still reaches the subscriber as
            // onError.
            throw new RuntimeException(jsonEx);
        }

        // The content type is declared as JSON, unlike the empty POST body in
        // CallingBackOperation.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());

        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .put(requestBody);

        Request request = UiRequestHelper.buildWithHeader(new StringBuilder("Token "),
                token, builder, "Authorization");

        return request;
    }

    public Observable<Object> execute() {
        return Observable.fromCallable(() -> {
            Request request = createRequest();
            Timber.v("%s started", getOperationName());
            Response response = httpClient.newCall(request).execute();
            int responseCode = response.code();
            final String body = response.body().string();
            Timber.i(getOperationName() + " response code: " + responseCode);
            if (responseCode != 200) {
                Timber.v("error response: %s", body);
                final DetailedError error = DetailedError.parse(body);

                throw error;
            }
            JSONObject jsonObject = new JSONObject(body);
            return jsonObject;
        });
    }

    public void setLeadId(long leadId) {
        this.leadId = leadId;
    }

    /**
     * Sets the id sent as customer_phone.id. Like setLeadId, it only takes effect if called before
     * subscription.
     */
    public void setCustomerContactId(long customerContactId) {
        this.customerContactId = customerContactId;
    }
}
