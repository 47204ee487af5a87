/*
 * Fetches the next registration step from the server and maps it to a RegistrationStep. execute
 * defers executeRequest into a Single; a 200 response is parsed with a Gson instance built to
 * serialize nulls, while any other code raises the exception DetailedError.parse builds from the
 * body. The token is optional, so the request can also go out without authorization.
 */
package ru.torvovio.app.api.register;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Single;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

/**
 * Получение следующего шага регистрации
 */
public class RegisterGetStepOperation extends TorvovioOperation {

    @NonNull
    private final Gson gson;
    @Nullable
    private final String token;

    /**
     * Создание операции
     *
     * @param httpClient {@link OkHttpClient}
     * @param token      Токен
     */
    public RegisterGetStepOperation(@NonNull OkHttpClient httpClient, @Nullable String token) {
        super(httpClient);
        this.token = token;
        this.gson = new GsonBuilder().serializeNulls().create();
    }

    /**
     * Аснихнронное выполнение
     *
     * @return Полученный поэтапно шаг {@link RegistrationStep}
     */
    public Single<RegistrationStep> execute() {
        return Single.fromCallable(RegisterGetStepOperation.this::executeRequest);
    }

    private RegistrationStep executeRequest() throws Exception {
        Request request = createRequest();
        Timber.v("%s started", getOperationName());
        Response response = this.httpClient.newCall(request).execute();
        final int httpCode = response.code();
        // The body is read once, before the status check, so it can go either to Gson or to the
        // error parser.
        String responseText = response.body().string();
        Timber.i(getOperationName() + " response code: " + httpCode);

        if (httpCode == 200) {
            return this.gson.fromJson(responseText, RegistrationStep.class);
        } else {
            throw DetailedError.parse(responseText);
        }
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .get();
        // токен передаем, только если он задан
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", "Token " + token);
        }
        return builder.build();
    }

    @Override
    public String getPath() {
        // A relative path with no trailing slash, unlike the other register endpoints.
        return "/api/v1/register/get_step";
    }
}
