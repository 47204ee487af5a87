/*
 * Uploads a picture during registration: it reads the image behind a content Uri, re-encodes it as
 * JPEG at quality 85, and POSTs it Base64-encoded under "img". execute wraps executeRequest in a
 * Single that emits true for 200 or 201 and false otherwise. Every exception, including ones
 * raised while building the request, is logged and turned into false, so the Single does not fail
 * for HTTP or I/O errors.
 */
package ru.torvovio.app.api.register;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.UnexpectedHttpCodeException;

import timber.log.Timber;

/**
 * Загрузка изображения
 */
public class RegisterAddPictureOperation extends TorvovioOperation {

    private final String token;
    private final Context context;
    private final Uri uri;

    public RegisterAddPictureOperation(OkHttpClient okHttpClient, @NonNull Context context, @NonNull String token, @NonNull Uri uri) {
        super(okHttpClient);
        this.token = token;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Request createRequest() {
        JSONObject jsonObject = new JSONObject();
        final MediaType mediaType = MediaType.parse("application/json");
        // try-with-resources closes the content stream once the bitmap has been decoded.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            android.graphics.Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // Decoding and compressing again means the uploaded bytes are JPEG whatever the source
            // format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            jsonObject.put("img", Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
        } catch (JSONException | IOException e) {
            // These become unchecked here; executeRequest catches them and returns false.
            throw new RuntimeException("error creating " + getOperationName() + " request", e);
        }
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        return new Request.Builder()
                .addHeader("Authorization", "Token " + token)
                .url(getUrl())
                .post(requestBody)
                .build();
    }

    public Single<Boolean> execute() {
        return Single.fromCallable(RegisterAddPictureOperation.this::executeRequest);
    }

    private Boolean executeRequest() throws Exception {
        try {
            Request request = createRequest();
            Response response = httpClient.newCall(request).execute();
            final int httpCode = response.code();
            // Closed right after reading the status, since the body is never used.
            response.close();
            if (httpCode == 200 || httpCode == 201) {
                return true;
            } else {
                // Thrown only to be caught just below, logged, and turned into false.
                throw new UnexpectedHttpCodeException(httpCode, "unexpected code in " + getOperationName());
            }
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    @Override
    public String getPath() {
        return "/api/v1/register/picture/add";
    }
}
