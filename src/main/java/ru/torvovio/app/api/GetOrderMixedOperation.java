/*
 * Fetches the order with the given id from the orders/mixed endpoint, authenticated by the token,
 * together with the server clock read from the response's Date header. execute blocks on the
 * calling thread and parses that header before looking at the status. On 200 it passes the date
 * and raw JSON to onSuccess. It reports 404 as OrderNotFoundException and any other status as
 * UnexpectedHttpCodeException, and calls onFinish from finally.
 */
package ru.torvovio.app.api;

import helpers.StringBuilderHelper;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.errors.OrderNotFoundException;
import ru.torvovio.app.api.errors.UnexpectedHttpCodeException;
import ru.torvovio.app.utils.date.SystemDateParser;

import timber.log.Timber;

public class GetOrderMixedOperation extends TorvovioOperation {
    private static final String TAG = "GetOrderMixedOp";

    public interface Handler {
        void onSuccess(Date serverTime, String json);

        void onError(int errorCode, Exception e);

        void onFinish();
    }

    private final SystemDateParser dateHeaderFormat = new SystemDateParser("EEE, dd MMM yyyy HH:mm:ss z");
    private final long id;
    private String token;

    public GetOrderMixedOperation(long id, String token, OkHttpClient client) {
        super(client);
        this.id = id;
        this.token = token;
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder()
                .url(this.getUrl())
                .get();
        return UiRequestHelper.buildWithHeader(StringBuilderHelper.create("Token "), token,
                builder, "Authorization");
    }

    public void execute(Handler handler) {
        Request request = createRequest();
        Response response;
        int code = 0;
        Date date;

        try {
            Timber.v("%s started", getOperationName());
            response = httpClient.newCall(request).execute();

            try {
                // The header is parsed before code is read, so a missing or unparsable Date fails
                // even a 200 response and reaches onError with code still 0.
                date = dateHeaderFormat.parse(response.header("Date"));
            } catch (ParseException e) {
                // The response is closed here because its body is never read on this path; the
                // ParseException is wrapped so the outer catch handles it.
                response.close();
                throw new RuntimeException(e);
            } catch (RuntimeException e) {
                response.close();
                throw e;
            }

            code = response.code();
            Timber.i(getOperationName() + " response code: " + code);
            if (code == 200) {
                handler.onSuccess(date, response.body().string());
                return;
            }
            if (code == 404) {
                // onError is called before the body is read, so the read below serves only the
                // log.
                handler.onError(code, new OrderNotFoundException(id));
                try {
                    Timber.v("error response (object_not_found): %s", response.body().string());
                } catch (IOException e) {
                    Timber.e(e, "error reading error response of " + getOperationName());
                }
                return;
            }
            handler.onError(code, new UnexpectedHttpCodeException(code, "Unexpected code"));

            try {
                Timber.v("error response: %s", response.body().string());
            } catch (IOException e) {
                Timber.e(e, "error reading error response of " + getOperationName());
            }

        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());
            handler.onError(code, e);

        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    @Override
    public String getPath() {
        // For id 42 the path is "/api/v1/orders/mixed/42".
        return StringBuilderHelper.create("/api/v1/orders/mixed/").append(id).toString();
    }
}
