/*
 * Starts a purchase of an unlimited-contacts service by POSTing a multipart form, and exposes the
 * result as an RxJava Observable. Callers set the payment type, service, service option, rebill
 * flag and optional phone number, then subscribe. The request is built inside startPurchase at
 * subscription time, so the setter values present then are the ones sent. A 200 response is parsed
 * into an UnlimitStartPurchaseResult, and any other code becomes a DetailedError delivered through
 * onError.
 */
package ru.torvovio.app.api.billing;

import android.util.Log;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.utils.StringUtils;

import timber.log.Timber;

public class UnlimitStartPurchaseOperation extends TorvovioOperation {

    private static final String TAG = "UnlimitStartOp";

    private String token;
    private String paymentType;
    private String service;
    private long serviceOption;
    private boolean enableRebill;
    private String optContactPhoneNumber;

    public UnlimitStartPurchaseOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }


    public Observable<UnlimitStartPurchaseResult> execute() {

        // fromCallable runs startPurchase on subscription, blocking the subscribing thread, and
        // each subscription sends a new request.
        return Observable.fromCallable(this::startPurchase);
    }

    private UnlimitStartPurchaseResult startPurchase() throws Exception {
        Request request = createRequest();
        Response response;
        int responseCode;
        String responseBody;


        getOperationName();
        response = httpClient.newCall(request).execute();
        responseCode = response.code();
        Log.i(TAG, getOperationName() + " response code: " + responseCode);

        // The body is read once here for both branches, since an OkHttp response body can be
        // consumed only once.
        responseBody = response.body().string();

        if (responseCode == 200) {
            // A body that is not a JSON object throws JSONException, which also reaches
            // subscribers as an error.
            JSONObject jsonObject = new JSONObject(responseBody);
            return UnlimitStartPurchaseResult.from(jsonObject);

        } else {
            Timber.v("error response: " + responseBody);
            // DetailedError.parse turns the server's error text into the exception thrown here.
            throw DetailedError.parse(responseBody);
        }
    }


    @Override
    public Request createRequest() {

        // service_option is sent as decimal text and enable_rebill as "true" or "false".
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("payment_type", paymentType)
                .addFormDataPart("service", service)
                .addFormDataPart("service_option", String.valueOf(serviceOption))
                .addFormDataPart("enable_rebill", String.valueOf(enableRebill));

        // phone_number is added only when a number was set.
        if (optContactPhoneNumber != null) {
            multipartBuilder.addFormDataPart("phone_number", optContactPhoneNumber);
        }


        MultipartBody requestBody = multipartBuilder.build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(getUrl())
                .post(requestBody);

        // The token is attached as the Authorization header with a "Token " prefix through
        // UiRequestHelper.buildWithHeader.
        return UiRequestHelper.buildWithHeader(new StringBuilder("Token "), token, requestBuilder, "Authorization");
    }

    @Override
    public String getPath() {
        return "/api/v1/billing/deposit/start_purchase";
    }


    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setService(String service) {
        this.service = service;
    }




    public void setServiceOption(long serviceOption) {
        this.serviceOption = serviceOption;
    }


    public void setEnableRebill(boolean enableRebill) {
        this.enableRebill = enableRebill;
    }


    /**
     * A null clears the number so the phone_number part is omitted; otherwise the value is stored
     * in its StringUtils.formatPhoneForApi form.
     */
    public void setOptContactPhoneNumber(String optContactPhoneNumber) {
        if (optContactPhoneNumber != null) {
            this.optContactPhoneNumber = StringUtils.formatPhoneForApi(optContactPhoneNumber);
        } else {
            this.optContactPhoneNumber = null;
        }
    }
}
