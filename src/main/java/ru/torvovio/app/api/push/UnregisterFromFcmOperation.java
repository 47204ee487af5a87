/*
 * Removes the device's push registration by sending an authenticated DELETE to the devices
 * endpoint with the registration id appended. setRegistrationId must be called before execute,
 * because getPath reads the field when the request is built. execute blocks on the caller's thread
 * and reports through the Handler: onSuccess for 204, onError with NotFoundException for 404, with
 * IllegalStateException for any other code, or with the caught exception on I/O and runtime
 * failures, and onFinish afterwards.
 */
package ru.torvovio.app.api.push;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.NotFoundException;

import timber.log.Timber;

/**
 * отмена регистрации приложения для работы с push-уведомлениями
 */
@Deprecated
public class UnregisterFromFcmOperation extends TorvovioOperation {

    private static final int HTTP_204_UNSUBSCRIBED_SUCCESSFULLY = 204;

    private final String token;
    private String registrationId;

    public UnregisterFromFcmOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public Request createRequest() {
        String authHeader = "Token " + token;
        return new Request.Builder()
                .url(getUrl())
                .addHeader("Authorization", authHeader)
                .delete()
                .build();
    }

    public void execute(Handler handler) {
        Request request = createRequest();
        // Remains 0 if the call throws before a status is known, and that 0 is what onError
        // receives.
        int httpCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = this.httpClient.newCall(request).execute();
            httpCode = response.code();
            Timber.i(getOperationName() + " response code: " + httpCode);

            if (httpCode == HTTP_204_UNSUBSCRIBED_SUCCESSFULLY) {
                String responseText = response.body().string();
                handler.onSuccess(responseText);
                // The early return still runs the finally block, so onFinish fires after onSuccess
                // too.
                return;
            } else if (httpCode == 404) {
                handler.onError(httpCode, new NotFoundException());
            } else {
                handler.onError(httpCode, new IllegalStateException());
            }

            // The error body is read only for logging, after the handler has already been told
            // about the error.
            String responseText = response.body().string();
            Timber.v("error response: " + responseText);
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());
            handler.onError(httpCode, e);
        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    @Override
    public String getPath() {
        // For example, registration id abc gives /api/v1/mobile_notifications/gcm_devices/abc; a
        // null id appends the text "null".
        return "/api/v1/mobile_notifications/gcm_devices/" + registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public interface Handler {

        void onSuccess(String body);

        void onError(int code, Exception e);

        void onFinish();
    }
}
