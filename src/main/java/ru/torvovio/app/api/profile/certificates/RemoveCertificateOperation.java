/*
 * Deletes one certificate of a contractor on the server and exposes the call as an RxJava
 * Completable. execute defers to doRemove, which builds a token-authenticated DELETE with
 * createRequest and runs it synchronously on the shared OkHttp client. A 200 or 204 status
 * completes normally, and any other status has its body parsed into a DetailedError that is
 * thrown.
 */
package ru.torvovio.app.api.profile.certificates;

import android.net.Uri;

import androidx.annotation.NonNull;

import io.reactivex.Completable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

public class RemoveCertificateOperation extends TorvovioOperation {

    private final String token;
    private final long contractorId;
    private final long certId;

    public RemoveCertificateOperation(OkHttpClient httpClient, @NonNull String token, long contractorId, long certId) {
        super(httpClient);
        this.token = token;
        this.contractorId = contractorId;
        this.certId = certId;
    }

    /**
     * Blocks the calling thread, so the subscriber must pick a scheduler that allows network I/O.
     * The body is read before the status check so that an error body is still available to
     * DetailedError.parse.
     */
    private void doRemove() throws Exception {
        final Request request = createRequest();
        final Response response = httpClient.newCall(request).execute();
        final int code = response.code();
        final String responseBody = response.body().string();
        switch (code) {
            case 200:
            case 204:
                break;
            default:
                throw DetailedError.parse(responseBody);
        }
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder();
        // The header value is built from the prefix "Token " and the token, under the header name
        // Authorization.
        builder = UiRequestHelper.appendHeader(new StringBuilder("Token "), token, builder, "Authorization");

        return builder
                .url(this.getUrl())
                .delete()
                .build();
    }

    public Completable execute() {
        // Nothing is sent until subscription, and each subscription issues a new DELETE.
        // Exceptions thrown by doRemove reach onError.
        return Completable.fromAction(this::doRemove);
    }

    @Override
    public String getPath() {
        // Example: contractorId 15 and certId 7 give
        // "/api/v1/catalog/contractors/15/certificates/7", with no trailing slash.
        return new Uri.Builder().path("/api/v1/catalog/contractors/")
                .appendPath(String.valueOf(contractorId))
                .appendPath("certificates")
                .appendPath(String.valueOf(certId))
                .toString();
    }
}
