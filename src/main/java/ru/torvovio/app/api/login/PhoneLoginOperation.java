/*
 * Login request that posts a phone number and code as form fields to the SMS auth path. The phone
 * is normalised by StringUtils.formatPhoneForApi once, in the constructor, so every createRequest
 * call sends the stored, already formatted value.
 */
package ru.torvovio.app.api.login;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import ru.torvovio.app.api.LoginOperation;
import ru.torvovio.app.utils.StringUtils;

public class PhoneLoginOperation extends LoginOperation {

    private static final String TAG = "PhoneLoginOperation";

    private String phone;
    private String code;

    public PhoneLoginOperation(String phone, String code, OkHttpClient httpClient) {
        super(httpClient);
        this.phone = StringUtils.formatPhoneForApi(phone);
        this.code = code;
    }

    @Override
    public Request createRequest() {
        FormBody body = new FormBody.Builder().add("phone", this.phone).add("code", this.code).build();
        return new Request.Builder().url(getUrl()).post(body).build();
    }

    @Override
    public String getPath() {
        return "/api/v1/account/auth/sms/";
    }

}
