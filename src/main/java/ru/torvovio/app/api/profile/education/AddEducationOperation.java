/*
 * Uploads an education document for a contractor: the caller supplies the document bytes in a
 * ByteArrayOutputStream plus city, occupation, university, graduation year and a numeric type.
 * execute wraps executeRequest in a Single, so nothing is sent until something subscribes.
 * executeRequest builds the POST through createRequest, runs it synchronously on the shared OkHttp
 * client, and maps a 200 or 201 body to an Education with Gson. Any other status becomes the
 * exception built by DetailedError.parse and reaches the subscriber as the Single's error.
 */
package ru.torvovio.app.api.profile.education;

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

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.database.Education;

/**
 * Добавление документа об образовании
 */
public class AddEducationOperation extends TorvovioOperation {

    private final long contractorId;
    private final ByteArrayOutputStream stream;
    private final String city;
    private final String occupation;
    private final String university;
    private final String graduateYear;
    private final long type;
    private final String token;

    /**
     * Создание операции
     */
    public AddEducationOperation(@NonNull OkHttpClient httpClient,
                                 @NonNull String token,
                                 long contractorId,
                                 @NonNull ByteArrayOutputStream stream,
                                 @NonNull String city,
                                 @NonNull String occupation,
                                 @NonNull String university,
                                 @NonNull String graduateYear,
                                 long type) {
        super(httpClient);
        this.token = token;
        this.contractorId = contractorId;
        this.stream = stream;
        this.city = city;
        this.occupation = occupation;
        this.university = university;
        this.graduateYear = graduateYear;
        this.type = type;
    }

    @Override
    public Request createRequest() {
        final MediaType mediaType = MediaType.parse("application/json");
        JsonObject jsonObject = new JsonObject();
        try {
            // The stream's whole content is copied when the request is built, not in the
            // constructor, so bytes written to it before subscription are included; Base64.DEFAULT
            // also inserts line breaks into the encoded text.
            jsonObject.addProperty("document", Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
            jsonObject.addProperty("city", city);
            jsonObject.addProperty("occupation", occupation);
            jsonObject.addProperty("university", university);
            jsonObject.addProperty("graduate_year", graduateYear);
            jsonObject.addProperty("type", this.type);
        } catch (Exception e) {
            // A failure while filling the JSON is rethrown unchecked; inside executeRequest that
            // makes the Single fail with it.
            throw new RuntimeException("error creating " + getOperationName() + " request", e);
        }
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        return new Request.Builder()
                .addHeader("Authorization", "Token " + token)
                .url(getUrl())
                .post(requestBody)
                .build();
    }

    /**
     * Асинхронное выполнение операции
     *
     * @return Создание одиночного результата, который вернет документ об образовании {@link Education}
     */
    public Single<Education> execute() {
        // fromCallable defers the blocking HTTP call to subscription time and to the subscriber's
        // scheduler; each new subscription sends a new request.
        return Single.fromCallable(AddEducationOperation.this::executeRequest);
    }

    private Education executeRequest() throws Exception {
        Request request = createRequest();
        Response response = httpClient.newCall(request).execute();
        final int httpCode = response.code();
        // The body is read before the status check so the same text can feed either Gson or the
        // error parser; it can only be read once.
        String body = response.body().string();

        if (httpCode == 200 || httpCode == 201) {
            Gson gson = new Gson();
            return gson.fromJson(body, Education.class);
        } else {
            throw DetailedError.parse(body);
        }
    }

    @Override
    public String getPath() {
        // Builds a relative path, for example contractorId 42 gives
        // /api/v1/catalog/contractors/42/educations/, since appendPath adds no extra slash after
        // the trailing one.
        return new Uri.Builder()
                .path("/api/v1/catalog/contractors/")
                .appendPath(String.valueOf(contractorId))
                .appendEncodedPath("educations/")
                .toString();
    }
}
