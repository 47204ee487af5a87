/*
 * Logs each HTTP exchange that passes through the OkHttp chain. It logs the request method, URL,
 * connection and headers, then the response headers with the elapsed time, then the whole body
 * decoded as UTF-8. Websocket upgrade requests skip all logging and go straight through. Reading
 * the body consumes it, so a rebuilt response carrying the buffered bytes is returned.
 */
package ru.torvovio.app.http;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import ru.torvovio.app.utils.LogcatUtils;

import timber.log.Timber;

public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "HTTPLOG";

    @NonNull
    @Override public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        if (request.headers().values("Upgrade").contains("websocket")) {
            Timber.v("websocket connection - just proceeding chain");

            return chain.proceed(request);
        }

        long t1 = System.nanoTime();
        Timber.v(String.format("Sending %s request %s on %s%n%s",
                request.method(), request.url(), chain.connection(), request.headers()));

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        // The nanosecond difference is divided by 1e6 to get milliseconds, so 2,500,000 ns prints
        // as 2.5ms.
        Timber.v(String.format("Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers()));

        // The body stream can be read only once, so it is buffered whole here and handed back
        // below in a fresh body.
        byte[] bytes = response.body().bytes();
        String responseStr = new String(bytes, Charset.forName("UTF-8"));
        LogcatUtils.logv(TAG, responseStr);

        return response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), bytes))
                .build();
    }
}
