/*
 * Removes one picture from an order with an authenticated DELETE on
 * /api/v1/orders/{orderId}/picture/{picId}. Callers set both ids and then call execute, which
 * blocks on the request. 204 and 404 go to onSuccess, anything else goes to onError with a null
 * exception, and onFinish always runs last.
 */
package ru.torvovio.app.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import ru.torvovio.app.UiRequestHelper;

import timber.log.Timber;

public class DeletePicFromOrderOperation extends TorvovioOperation {
    public interface Handler {
        void onSuccess(String response);

        void onError(int responseCode, Exception e);

        void onFinish();
    }

    private String token;
    /**
     * Both ids stay 0 until their setters run; unset values still produce a request such as
     * /api/v1/orders/0/picture/0.
     */
    private long orderId;
    private long picId;

    public DeletePicFromOrderOperation(String token,
                                       OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public String getPath() {
        return new StringBuilder()
                .append("/api/v1/orders/")
                .append(orderId)
                .append("/picture/")
                .append(picId)
                .toString();
    }

    @Override
    public Request createRequest() {
        Request.Builder request =
                new Request.Builder()
                        .url(getUrl())
                        .delete();

        return UiRequestHelper.buildWithHeader(
                new StringBuilder().append("Token "),
                token,
                request,
                "Authorization");
    }

    public void execute(Handler handler) {
        Request request = createRequest();

        int responseCode = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();

            responseCode = response.code();

            Timber.i(getOperationName() + " response code: " + responseCode);

            switch (responseCode) {
                // 404 shares the success branch with 204, so a picture the server does not find is
                // reported exactly like a deleted one.
                case 204:
                case 404: {
                    ResponseBody responseBody = response.body();
                    final String body = responseBody.string();
                    handler.onSuccess(body);
                    break;
                }

                default:
                    // The body is logged after onError has run; if reading it throws, the catch
                    // calls onError again.
                    handler.onError(responseCode, null);
                    Timber.v("error response: " + response.body().string());
                    break;
            }

        } catch (IOException | RuntimeException exc) {
            // responseCode is still 0 here when the call itself failed, so onError(0, exc) marks a
            // failure before any HTTP status arrived.
            Timber.e(exc, "error while performing " + getOperationName());
            handler.onError(responseCode, exc);

        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPicId(long picId) {
        this.picId = picId;
    }
}
