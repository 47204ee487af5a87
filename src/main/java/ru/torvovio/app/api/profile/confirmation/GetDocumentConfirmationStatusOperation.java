/*
 * Fetches the current document-confirmation moderation state with a token-authenticated GET and
 * emits it as a Single<DocumentConfirmationStatus>. doGetStatus runs the call synchronously: a 200
 * body is parsed, a 204 yields defaults, and any other status throws a DetailedError parsed from
 * the body. The instance's Gson carries DocumentTypeJsonDeserializer, which reverses the key
 * mapping that DocumentConfirmationOperation uses when uploading.
 */
package ru.torvovio.app.api.profile.confirmation;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

public class GetDocumentConfirmationStatusOperation extends TorvovioOperation {

    /**
     * Accepts only the seven API keys; for example, "this_year_extract" becomes EGRUL. Any other
     * string throws JsonParseException, which fails parsing of the whole status.
     */
    public static class DocumentTypeJsonDeserializer implements JsonDeserializer<DocumentConfirmationStatus.Document.Type> {

        @Override
        public DocumentConfirmationStatus.Document.Type deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            final String docName = json.getAsString();

        Objects.requireNonNull(docName);
            switch (docName) {
                case "passport_spread": return DocumentConfirmationStatus.Document.Type.PASSPORT_SPREAD;
                case "passport_photo": return DocumentConfirmationStatus.Document.Type.PASSPORT_PHOTO;
                case "ogrnip": return DocumentConfirmationStatus.Document.Type.OGRNIP;
                case "inn": return DocumentConfirmationStatus.Document.Type.INN;
                case "ogrn": return DocumentConfirmationStatus.Document.Type.OGRN;
                case "tax_certificate": return DocumentConfirmationStatus.Document.Type.TAX_CERTIFICATE;
                case "this_year_extract": return DocumentConfirmationStatus.Document.Type.EGRUL;
                default: throw new JsonParseException("Unknown value: " + docName);
            }
        }
    }

    /**
     * Registered for Document.Type so that doc_type values are read as API keys rather than
     * constant names.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(DocumentConfirmationStatus.Document.Type.class, new DocumentTypeJsonDeserializer())
            .serializeNulls()
            .create();

    private final String token;

    public GetDocumentConfirmationStatusOperation(OkHttpClient httpClient, @NonNull String token) {
        super(httpClient);
        this.token = token;
    }

    private DocumentConfirmationStatus doGetStatus() throws Exception {
        final Request request = createRequest();
        final Response response = httpClient.newCall(request).execute();
        final int code = response.code();
        // Read before the status check so that an error body can be turned into a DetailedError.
        final String responseBody = response.body().string();
        switch (code) {
            case 200:
            // A 204 carries no body, so it is read as an empty status object and emitted as such.
            case 204:
                break;
            default:
                throw DetailedError.parse(responseBody);
        }
        // Parsing "{}" leaves the status at Integer.MIN_VALUE, the document list empty and the
        // reason null.
        return gson.fromJson(code == 204 ? "{}" : responseBody, DocumentConfirmationStatus.class);
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder();
        // The Authorization header carries the prefix "Token " followed by the token, the same as
        // in the other operations.
        builder = UiRequestHelper.appendHeader(new StringBuilder("Token "), token, builder, "Authorization");

        return builder
                .url(this.getUrl())
                .get()
                .build();
    }

    public Single<DocumentConfirmationStatus> execute() {
        // Deferred until subscription; each subscription sends a fresh GET, and exceptions reach
        // onError.
        return Single.fromCallable(this::doGetStatus);
    }

    @Override
    public String getPath() {
        // Same endpoint that DocumentConfirmationOperation posts documents to.
        return "/api/v1/services/document_confirmation/";
    }
}
