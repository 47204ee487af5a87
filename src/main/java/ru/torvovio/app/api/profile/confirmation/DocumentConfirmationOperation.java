/*
 * Sends identity and registration document images for moderation as one multipart form POST and
 * reports success as a Single<Boolean>. Each map entry becomes a form part whose field name and
 * file name are the API key from toStringKey. The part's content is read from the entry's Uri
 * through Utils.createWithUri using the stored context. doConfirm treats 200 or 201 as success and
 * turns other statuses into a thrown DetailedError. The keys mirror the ones
 * GetDocumentConfirmationStatusOperation decodes, so the two mappings must change together.
 */
package ru.torvovio.app.api.profile.confirmation;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.utils.Utils;

public class DocumentConfirmationOperation extends TorvovioOperation {

    private final Context context;
    private final String token;
    /**
     * Being a map, it holds at most one Uri per document type. The parts follow the map's
     * iteration order.
     */
    private final Map<DocumentConfirmationStatus.Document.Type, Uri> data;

    public DocumentConfirmationOperation(@NonNull OkHttpClient httpClient, @NonNull Context context, @NonNull String token, @NonNull Map<DocumentConfirmationStatus.Document.Type, Uri> data) {
        super(httpClient);
        this.context = context;
        this.token = token;
        this.data = data;
    }

    /**
     * Either returns true or throws, so the emitted value is never false.
     */
    private Boolean doConfirm() throws Exception {
        final Request request = createRequest();
        final Response response = httpClient.newCall(request).execute();
        final int code = response.code();
        final String responseBody = response.body().string();
        switch (code) {
            case 200:
            case 201:
                break;
            default:
                throw DetailedError.parse(responseBody);
        }
        return true;
    }

    /**
     * EGRUL maps to "this_year_extract" rather than to its own name. The default branch is reached
     * only by a constant that has no case here, and it then fails the whole request.
     */
    private static String toStringKey(DocumentConfirmationStatus.Document.Type type) {
        switch (type) {
            case PASSPORT_SPREAD: return "passport_spread";
            case PASSPORT_PHOTO: return "passport_photo";
            case OGRNIP: return "ogrnip";
            case INN: return "inn";
            case OGRN: return "ogrn";
            case TAX_CERTIFICATE: return "tax_certificate";
            case EGRUL: return "this_year_extract";
            default: throw new IllegalArgumentException("Unknown type: " + type);
        }
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder();

        final MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        // FORM sets the multipart/form-data content type, which the named file parts are sent
        // under.
        multipartBuilder.setType(MultipartBody.FORM);

        // With an empty map no parts are added, and OkHttp's MultipartBody.Builder.build throws
        // IllegalStateException, which ends up in the Single's onError.
        for(Map.Entry<DocumentConfirmationStatus.Document.Type, Uri> entry: data.entrySet()) {
            final String fileType = toStringKey(entry.getKey());
            multipartBuilder.addFormDataPart(fileType, fileType, Utils.createWithUri(MediaType.parse("image/*"), entry.getValue(), context));
        }

        builder = UiRequestHelper.appendHeader(new StringBuilder("Token "), token, builder, "Authorization");

        return builder
                .url(this.getUrl())
                .post(multipartBuilder.build())
                .build();
    }

    public Single<Boolean> execute() {
        return Single.fromCallable(this::doConfirm);
    }

    @Override
    public String getPath() {
        // The status operation uses the same path with GET, while this one uses POST.
        return "/api/v1/services/document_confirmation/";
    }
}
