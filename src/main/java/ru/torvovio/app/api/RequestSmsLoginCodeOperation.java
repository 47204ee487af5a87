/*
 * Asks the server to send an SMS login code for a phone number, using a form POST, and reports the
 * outcome through a three-method callback. The constructor normalizes the phone once,
 * createRequest puts it into the form, and execute runs the call on the calling thread. execute
 * maps the status code to onSuccess or a typed error and ends with onFinish from its finally
 * block.
 */
package ru.torvovio.app.api;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.errors.UnknownError;
import ru.torvovio.app.utils.StringUtils;

import timber.log.Timber;

public class RequestSmsLoginCodeOperation extends TorvovioOperation {
    public interface Handler {
        void onSuccess(String data);

        void onError(int statusCode, Exception e);

        void onFinish();
    }
    private static final String TAG = "RequestSmsLoginCodeOp";

    private String phone;

    public RequestSmsLoginCodeOperation(String phone, OkHttpClient httpClient) {
        super(httpClient);
        // Formatting happens here rather than in createRequest, so the form always carries the API
        // form of the number given at construction.
        this.phone = StringUtils.formatPhoneForApi(phone);
    }

    @Override
    public String getPath() {
        return "/api/v1/account/auth/sms/";
    }

    @Override
    public Request createRequest() {
        FormBody formBody = new FormBody.Builder().add("phone", phone).build();

        return new Request.Builder()
                .url(getUrl())
                .post(formBody)
                .build();
    }

    public void execute(Handler handler) {
        // Stays 0 when the call fails before a response arrives, so onError receives 0 for network
        // and I/O failures.
        int status = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response resp = httpClient.newCall(createRequest()).execute();
            status = resp.code();
            Timber.i("response code: %s", status);
            // Reading the body to a string also closes the response; only the 200 branch passes
            // the text on.
            String data = resp.body().string();
            if (status == 200) {
                handler.onSuccess(data);
            } else if (status == 403) {
                // 403 is reported as a blocked user and 400 as a wrong phone; every other status,
                // including other 2xx codes, becomes UnknownError.
                handler.onError(status, new LoginOperation.UserBlockedException());
            } else if (status == 400) {
                handler.onError(status, new LoginOperation.WrongLoginOrPasswordException("login failed (wrong phone)"));
            } else {
                handler.onError(status, new UnknownError("failed to login (network problems possibly)"));
            }
        } catch (Exception e) {
            Timber.e(e, "error while performing %s", getOperationName());
            handler.onError(status, e);
        } finally {
            handler.onFinish();
        }
    }
}
