package ru.torvovio.app.http;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.authentication.login.LoginActivity;

import timber.log.Timber;

/**
 * A 401 on a logged-in session means the server no longer knows the token: the user is logged
 * out and sent to the login screen. The response still reaches its caller.
 */
public class UnauthorizedInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == 401) {
            final TorvovioApplication app = TorvovioApplication.getApp();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (app.isLoggedIn()) {
                    Timber.w("401 from %s, logging out", chain.request().url());
                    app.logout();
                    LoginActivity.start(app);
                }
            });
        }
        return response;
    }
}
