/*
 * Reads the call-back state of one lead by GETting the same "requested" path that
 * CallingBackOperation POSTs to, authorized with the user's token. The request runs only on
 * subscription, and the status and any error body are logged through Timber. A non-200 reply is
 * parsed into a DetailedError and emitted as the error. A 200 body is parsed as a JSONObject and
 * converted by LeadItem.from into the emitted item.
 */
package ru.torvovio.app.api.calling_back;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.superleads.LeadItem;

import timber.log.Timber;

public class GetCallingBackStatusOperation extends TorvovioOperation {
    @NonNull
    private final String token;

    /**
     * Set once in the constructor and never changed afterwards, so a different lead needs a new
     * instance.
     */
    private long leadId;

    public GetCallingBackStatusOperation(@NonNull OkHttpClient httpClient,
                                @NonNull String token,
                                long leadId) {
        super(httpClient);
        this.token = token;
        this.leadId = leadId;
    }

    @Override
    public String getPath() {
        // For lead 7 the path is "/api/v4/leads/requested/7", identical to the POST target of
        // CallingBackOperation.
        return new StringBuilder().append("/api/v4/leads/requested/").append(leadId).toString();
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .get();

        Request request = UiRequestHelper.buildWithHeader(new StringBuilder("Token "),
                token, builder, "Authorization");

        return request;
    }

    public Observable<LeadItem> execute() {
        return Observable.fromCallable(() -> {
            Request request = createRequest();
            Timber.v("%s started", getOperationName());
            Response response = httpClient.newCall(request).execute();
            int responseCode = response.code();
            // The whole body is read before the status check, so the same text can feed either
            // DetailedError.parse or the JSON parser.
            final String body = response.body().string();
            Timber.i(getOperationName() + " response code: " + responseCode);
            if (responseCode != 200) {
                Timber.v("error response: %s", body);
                final DetailedError error = DetailedError.parse(body);

                throw error;
            }
            JSONObject jsonObject = new JSONObject(body);
            // Turning the JSON into a LeadItem is left to LeadItem.from, so any field-level rules
            // live there.
            return LeadItem.from(jsonObject);
        });
    }
}
