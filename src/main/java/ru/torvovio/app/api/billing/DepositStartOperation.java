/*
 * Starts a deposit payment by POSTing a multipart form to the billing deposit start endpoint and
 * reports the outcome through a three-method callback. Callers create it with an auth token and
 * client, call the setters, then call execute. execute builds the request from the fields as they
 * are at that moment and runs it synchronously on the calling thread. A 200 response passes the
 * raw body to onSuccess, other codes and thrown errors go to onError, and onFinish runs last in
 * every case.
 */
package ru.torvovio.app.api.billing;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.ErrorResponse;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.UnknownError;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.utils.StringUtils;

public class DepositStartOperation extends TorvovioOperation {

    private static final String TAG = "DepositStartOp";

    /**
     * onError receives the HTTP code, or 0 when no response was received before the failure.
     */
    public interface Handler {
        void onSuccess(String responseBody);
        void onError(int responseCode, Exception e);
        void onFinish();
    }

    private String token;
    private String paymentType;
    private long depositOption;
    private boolean enableRebill;
    private String optContactPhoneNumber;

    public DepositStartOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public Request createRequest() {

        // deposit_option carries the option id as decimal text, and enable_rebill carries "true"
        // or "false".
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("payment_type", paymentType)
                .addFormDataPart("deposit_option", String.valueOf(depositOption))
                .addFormDataPart("enable_rebill", String.valueOf(enableRebill));

        // phone_number is sent only when a number was set, already in the form produced by
        // setOptContactPhoneNumber.
        if (optContactPhoneNumber != null) {
            multipartBuilder.addFormDataPart("phone_number", optContactPhoneNumber);
        }


        MultipartBody requestBody = multipartBuilder.build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(getUrl())
                .post(requestBody);

        // The token goes into the Authorization header with a "Token " prefix through
        // UiRequestHelper.buildWithHeader.
        return UiRequestHelper.buildWithHeader(new StringBuilder("Token "), token, requestBuilder, "Authorization");
    }

    public void execute(Handler handler) {

        Request request = createRequest();
        Response response;
        // Stays 0 if the call throws before a response arrives, so onError then gets 0.
        int responseCode = 0;
        String responseBody;


        try {
            getOperationName();
            response = httpClient.newCall(request).execute();
            responseCode = response.code();
            Log.i(TAG, getOperationName() + " response code: " + responseCode);

            // Only exactly 200 counts as success; any other code, including other 2xx codes, takes
            // the error branch.
            if (responseCode == 200) {
                responseBody = response.body().string();
                handler.onSuccess(responseBody);

            } else {
                responseBody = response.body().string();

                String title;

                // Uses the title of the first API error. Malformed JSON, a missing error list or
                // an empty list all throw here and fall back to a generic message containing the
                // code.
                try {
                    ErrorResponse errorResponse = new Gson().fromJson(responseBody, ErrorResponse.class);
                    title = errorResponse.getApiErrors().get(0).getTitle();
                } catch (Exception e) {
                    title = "Error executing " + getOperationName() + " code: " + responseCode;
                }
                handler.onError(responseCode, new UnknownError(title));

            }
        } catch (IOException | RuntimeException e) {
            // Network failures land here, and so do runtime errors thrown inside the try block,
            // including one raised by the handler's own onSuccess or onError. In that case onError
            // can run after onSuccess.
            Log.e(TAG, "error while performing " + getOperationName(), e);
            handler.onError(responseCode, e);
        } finally {
            // Runs after success, error or exception alike, so onFinish is reached once per
            // execute call.
            handler.onFinish();
            getOperationName();
        }
    }

    @Override
    public String getPath() {
        return "/api/v1/billing/deposit/start";
    }


    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }


    public void setDepositOption(long depositOption) {
        this.depositOption = depositOption;
    }


    public void setEnableRebill(boolean enableRebill) {
        this.enableRebill = enableRebill;
    }


    /**
     * A null clears the number so createRequest omits the phone_number part; otherwise the stored
     * value is the StringUtils.formatPhoneForApi form of the input.
     */
    public void setOptContactPhoneNumber(String optContactPhoneNumber) {
        if (optContactPhoneNumber != null) {
            this.optContactPhoneNumber = StringUtils.formatPhoneForApi(optContactPhoneNumber);
        } else {
            this.optContactPhoneNumber = null;
        }
    }
}
