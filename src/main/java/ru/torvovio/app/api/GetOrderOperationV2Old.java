/*
 * Fetches one order by id from the v2 endpoint with a blocking, token-authenticated GET and
 * reports through a Handler that also receives block details. execute passes any
 * X-Torvovio-Block-Details header, base64-decoded, to onBlockDetails before it acts on the status.
 * It then sends a 200 body to onSuccess or the status to onError, and calls onFinish from finally.
 */
package ru.torvovio.app.api;

import helpers.StringBuilderHelper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.utils.StringUtils;

import timber.log.Timber;

@Deprecated
public class GetOrderOperationV2Old extends TorvovioOperation {
    private static final String TAG = "GetOrderOpV2Old";

    public interface Handler {
        void onSuccess(String json);

        void onError(int errorCode, Exception e);

        void onFinish();

        /**
         * Called at most once per execute, only when the header is present, and before onSuccess
         * or onError for any status code.
         */
        void onBlockDetails(String details);
    }

    private final long id;
    private String token;

    public GetOrderOperationV2Old(long id, String token, OkHttpClient client) {
        super(client);
        this.id = id;
        this.token = token;
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder()
                .url(this.getUrl())
                .get();

        return UiRequestHelper.buildWithHeader(StringBuilderHelper.create("Token "), token, builder, "Authorization");
    }

    public void execute(Handler handler) {
        Request request = createRequest();
        Response response;
        // Stays 0 when the call throws before a response, so onError then receives 0.
        int code = 0;

        try {
            Timber.v(getOperationName() + " started");
            response = httpClient.newCall(request).execute();

            code = response.code();
            Timber.i(getOperationName() + " response code: " + code);
            String blockDetails = response.header("X-Torvovio-Block-Details");
            if (blockDetails != null) {
                handler.onBlockDetails(StringUtils.decodeBase64(blockDetails));
            }
            if (code == 200) {
                handler.onSuccess(response.body().string());
                return;
            }
            // Non-200 statuses pass a null exception, so onError implementations must accept null
            // here.
            handler.onError(code, null);

            Timber.v("error response: " + response.body().string());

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
        // For id 42 the path is "/api/v2/orders/42".
        return StringBuilderHelper.create("/api/v2/orders/").append(id).toString();
    }
}
