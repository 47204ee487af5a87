/*
 * Fetches one incoming lead by id with a token-authorized GET and maps the JSON reply to a
 * LeadItem. setLeadId must be called before execute. Non-200 replies become a DetailedError.
 */
package ru.torvovio.app.api.superleads;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.superleads.LeadItem;

import timber.log.Timber;

public class GetLeadOperation extends TorvovioOperation {
    private static final String TAG = "GetLeadOp";

    private long leadId;
    private String token;

    public GetLeadOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    /**
     * Reads the body before checking the status so an error body can be logged and parsed; on 200
     * the whole reply object goes to LeadItem.from.
     */
    private LeadItem executeInternal() throws Exception {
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
        LeadItem leadItem = LeadItem.from(json);
        return leadItem;
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .get();
        return UiRequestHelper.buildWithHeader(new StringBuilder("Token "), token, builder, "Authorization");
    }

    public Observable<LeadItem> execute() {
        return Observable.fromCallable(this::executeInternal);
    }

    @Override
    public String getPath() {
        // Same path as the lead call operation; only the HTTP method differs.
        return "/api/v4/leads/incoming/" + leadId;
    }

    public void setLeadId(long leadId) {
        this.leadId = leadId;
    }
}
