/*
 * Uploads a certificate document for a contractor and returns the server's record as a
 * CertificateItem through an RxJava Single. createRequest Base64-encodes the whole byte buffer
 * into the "document" field of a JSON object and POSTs it with the token header. doUpload runs the
 * call synchronously, parsing a 200 or 201 body with Gson and turning any other status into a
 * thrown DetailedError. The buffer is read when the request is built, so bytes written to it
 * before subscription are included.
 */
package ru.torvovio.app.api.profile.certificates;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.database.CertificateItem;

public class UploadCertificateOperation extends TorvovioOperation {

    private final String token;
    private final Context context;
    private final long contractorId;
    /**
     * Raw document bytes, copied out in full by toByteArray each time createRequest runs.
     */
    private final ByteArrayOutputStream stream;

    public UploadCertificateOperation(OkHttpClient httpClient, @NonNull Context context, @NonNull String token, long contractorId, @NonNull ByteArrayOutputStream stream) {
        super(httpClient);
        this.token = token;
        this.context = context;
        this.contractorId = contractorId;
        this.stream = stream;
    }

    /**
     * Blocking call; the body is read before the status check so that failures can be parsed into
     * a DetailedError.
     */
    private CertificateItem doUpload() throws Exception {
        final Request request = createRequest();
        final Response response = httpClient.newCall(request).execute();
        final int code = response.code();
        final String responseBody = response.body().string();
        switch (code) {
            case 200:
            case 201:
                final Gson gson = new Gson();
                // The body must be JSON matching CertificateItem's fields; fields absent from it
                // keep their Java defaults.
                return gson.fromJson(responseBody, CertificateItem.class);
            default:
                throw DetailedError.parse(responseBody);
        }
    }

    @Override
    public Request createRequest() {
        final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json");

        JsonObject jsonObject = new JsonObject();
        try {
            // Base64.DEFAULT pads the output and wraps it with line breaks. For example, 3 input
            // bytes become 4 characters plus a newline.
            jsonObject.addProperty("document", Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            // The exception is rethrown unchecked and tagged with the operation name. Because
            // createRequest runs inside doUpload, it reaches the Single's onError.
            throw new RuntimeException("error creating " + getOperationName() + " request", e);
        }

        Request.Builder builder = new Request.Builder();
        builder = UiRequestHelper.appendHeader(new StringBuilder("Token "), token, builder, "Authorization");

        return builder
                .url(this.getUrl())
                .post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
                .build();
    }

    public Single<CertificateItem> execute() {
        // The upload is deferred until subscription, and every subscription posts the document
        // again.
        return Single.fromCallable(this::doUpload);
    }

    @Override
    public String getPath() {
        // Example: contractorId 15 gives "/api/v1/catalog/contractors/15/certificates/".
        // appendEncodedPath keeps the trailing slash, which the delete path does not have.
        return new Uri.Builder().path("/api/v1/catalog/contractors/")
                .appendPath(String.valueOf(contractorId))
                .appendEncodedPath("certificates/")
                .toString();
    }
}
