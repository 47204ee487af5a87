/*
 * Asks the server to request a call-back for one lead by POSTing an empty body to the lead's
 * "requested" path with the user's token. execute performs the call when subscribed, logs the
 * start, the status and any error body through Timber, and emits the reply parsed as a JSONObject.
 * Any status other than 200 becomes a DetailedError parsed from the body and is delivered as
 * onError. GetCallingBackStatusOperation reads the same path with GET.
 */
package ru.torvovio.app.api.calling_back;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public class CallingBackOperation extends TorvovioOperation {
    @NonNull
    private final String token;

    private long leadId;

    public CallingBackOperation(@NonNull OkHttpClient httpClient,
                                @NonNull String token,
                                long leadId) {
        super(httpClient);
        this.token = token;
        this.leadId = leadId;
    }

    @Override
    public String getPath() {
        return new StringBuilder().append("/api/v4/leads/requested/").append(leadId).toString();
    }

    @Override
    public Request createRequest() {
        // OkHttp requires a non-null body for POST, so a zero-length body with no media type is
        // sent.
        byte[] nothing = new byte[0];
        RequestBody requestBody = RequestBody.create(null, nothing);

        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .post(requestBody);

        // Unlike the billing operations, buildWithHeader is called after the URL and method are
        // set, and it returns the finished Request.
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
            // A body that is not a JSON object makes the JSONObject constructor throw, and that
            // exception also reaches the subscriber as an error.
            JSONObject jsonObject = new JSONObject(body);
            return jsonObject;
        });
    }
}
