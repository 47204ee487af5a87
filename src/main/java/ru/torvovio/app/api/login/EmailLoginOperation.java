/*
 * Login request that posts email and password as form fields to the email auth path. The class
 * supplies only the request and its path to LoginOperation and does nothing with the response
 * itself.
 */
package ru.torvovio.app.api.login;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import ru.torvovio.app.api.LoginOperation;

public class EmailLoginOperation extends LoginOperation {

    private static final String TAG = "EmailLoginOperation";

    private String email;
    private String password;

    public EmailLoginOperation(String email, String password, OkHttpClient httpClient) {
        super(httpClient);
        this.email = email;
        this.password = password;
    }

    @Override
    public Request createRequest() {
        // FormBody sends the fields as application/x-www-form-urlencoded, with the values
        // percent-encoded.
        FormBody body = new FormBody.Builder()
                .add("email", email)
                .add("password", password)
                .build();
        return new Request.Builder().url(getUrl()).post(body).build();
    }

    @Override
    public String getPath() {
        return "/api/v1/account/auth/email/";
    }
}
