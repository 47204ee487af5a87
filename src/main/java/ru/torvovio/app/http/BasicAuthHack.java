package ru.torvovio.app.http;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * For servers behind basic auth (Config.BASIC_AUTH_NEEDED): the user and password written in the
 * server url (https://user:password@host) go as a Basic Authorization header on requests that
 * carry no Authorization of their own.
 */
public class BasicAuthHack implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        if (url.username().isEmpty() || request.header("Authorization") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .header("Authorization", Credentials.basic(url.username(), url.password()))
                .build());
    }
}
