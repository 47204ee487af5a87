/*
 * Requests a refund for a requested lead by sending an authenticated PUT with an empty JSON object
 * to a path built from the lead id. execute defers executeRequest into an Observable that emits
 * true once on 200 and otherwise fails with the exception from DetailedError.parse.
 */
package ru.torvovio.app.api.refunds;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public class RefundOperation extends TorvovioOperation {
    private long leadId;
    private String token;

    public RefundOperation(long leadId, String token, OkHttpClient httpClient) {
        super(httpClient);
        this.leadId = leadId;
        this.token = token;
    }

    @Override
    public Request createRequest() {
        final MediaType mediaType = MediaType.parse("application/json");

        // The endpoint takes no fields, but OkHttp requires a body for PUT, so an empty JSON
        // object is sent.
        RequestBody requestBody = RequestBody.create(mediaType, "{}");

        return new Request.Builder()
                .addHeader("Authorization", "Token " + this.token)
                .url(getUrl())
                .put(requestBody)
                .build();
    }

    public Observable<Object> execute() {
        return Observable.fromCallable(RefundOperation.this::executeRequest);
    }

    private Object executeRequest() throws Exception {
        Request request = createRequest();
        Timber.d("op %s started", getOperationName());
        Response response = httpClient.newCall(request).execute();
        final int httpCode = response.code();
        Timber.d("op %s response code: %s", getOperationName(), httpCode);
        String body = response.body().string();

        if (httpCode == 200) {
            // Only success is reported; the value is a boxed true and the response body is not
            // parsed.
            return true;
        } else {
            throw DetailedError.parse(body);
        }
    }

    @Override
    public String getPath() {
        // For example, leadId 7 gives /api/v4/leads/requested/7/refund_request.
        return "/api/v4/leads/requested/" + this.leadId + "/refund_request";
    }
}
