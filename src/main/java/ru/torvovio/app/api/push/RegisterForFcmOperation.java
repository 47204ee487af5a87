/*
 * Registers the device for push notifications by POSTing its device id, registration id,
 * application id and an Android-version name as JSON. The three ids come from setters and must be
 * set before execute, because createRequest reads them at that moment; an unset one is sent as
 * JSON null. execute blocks on the calling thread and reports through the Handler: onSuccess only
 * for 201, onError for any other code or for I/O and runtime failures, then onFinish in every
 * case.
 */
package ru.torvovio.app.api.push;

import android.os.Build;

import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;

import timber.log.Timber;

/**
 * регистрация устройства на сервере для получения push-увдомлений
 */
public class RegisterForFcmOperation extends TorvovioOperation {

    private final String token;
    private String appTypeId;
    private String deviceId;
    private String registrationId;

    public RegisterForFcmOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public Request createRequest() {
        JsonObject jsonObject = new JsonObject();

        // For example, a device running Android 13 sends the name "(Android 13)".
        String name = "(Android " + Build.VERSION.RELEASE + ")";
        jsonObject.addProperty("device_id", deviceId);
        jsonObject.addProperty("registration_id", registrationId);
        jsonObject.addProperty("application_id", appTypeId);
        jsonObject.addProperty("name", name);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Timber.d("request: %s", jsonObject);
        return new Request.Builder()
                .url(getUrl())
                .addHeader("Authorization", "Token " + token)
                .post(body)
                .build();
    }

    public void execute(Handler handler) {
        Request request = createRequest();
        // Stays 0 when the call throws before a response arrives, so onError can receive code 0.
        int httpCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = this.httpClient.newCall(request).execute();
            httpCode = response.code();
            Timber.i(getOperationName() + " response code: " + httpCode);
            String responseText = response.body().string();
            if (httpCode == 201) {
                handler.onSuccess(responseText);
            } else {
                Timber.e("error response: " + responseText);
                // The exception is null here, so a handler tells an HTTP error from a thrown
                // failure by checking whether e is null.
                handler.onError(httpCode, null);
            }
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());
            // A RuntimeException thrown by onSuccess itself is also caught here and reported
            // through onError.
            handler.onError(httpCode, e);
        } finally {
            // Runs after success, an error response or an exception, so onFinish is always the
            // last callback.
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    public void setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    @Override
    public String getPath() {
        return "/api/v1/mobile_notifications/gcm_devices/";
    }

    /**
     * Callbacks used by execute; all of them run on the thread that called execute.
     */
    public interface Handler {

        void onSuccess(String body);

        void onError(int code, Exception e);

        void onFinish();
    }

}
