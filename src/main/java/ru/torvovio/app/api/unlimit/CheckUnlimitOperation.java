/*
 * Checks whether an unlimited-contacts service applies to an order and returns the result together
 * with server and client timestamps, so the caller can relate server times to the device clock.
 * setOrderId must be called before execute. A 200 reply yields a parsed CheckUnlimitResult. A 404
 * or 403 yields a null result that still carries both times. Other codes throw a DetailedError.
 */
package ru.torvovio.app.api.unlimit;

import io.reactivex.Observable;

import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.TimeSyncResponse;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.utils.date.SystemDateParser;

import timber.log.Timber;

public class CheckUnlimitOperation extends TorvovioOperation {
    private static final String TAG = "CheckUnlimOp";

    /**
     * Pattern for the HTTP "Date" header, e.g. "Tue, 15 Nov 1994 08:12:31 GMT".
     */
    private final SystemDateParser DATE_HEADER_FORMAT = new SystemDateParser("EEE, dd MMM yyyy HH:mm:ss z");

    private long orderId;
    private String token;

    public CheckUnlimitOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    // pairs the result with the server's "Date" header and the local receive time
    private TimeSyncResponse<CheckUnlimitResult> executeInternal() throws Exception {
        Request request = createRequest();
        Timber.v(getOperationName() + " started");
        // try-with-resources closes the response on every path, including the thrown error.
        try (okhttp3.Response response = httpClient.newCall(request).execute()) {
            // Taken right after execute returns and before the body is read, so it stays close to
            // the moment the server stamped its Date header.
            Date clientDateResponseReceived = new Date();
            String serverDateAtResponseReceivedStr = response.header("Date");
            Date serverDateAtResponseReceived = DATE_HEADER_FORMAT.parse(serverDateAtResponseReceivedStr);
            int responseCode = response.code();
            ResponseBody body = response.body();
            String responseString = body.string();
            Timber.i(getOperationName() + " response code: " + responseCode);
            if (responseCode == 200) {
                JSONObject json = new JSONObject(responseString);
                CheckUnlimitResult checkUnlimitResult = CheckUnlimitResult.from(json);
                return new TimeSyncResponse<>(
                        checkUnlimitResult,
                        serverDateAtResponseReceived,
                        clientDateResponseReceived);
            } else if (responseCode == HTTP_404_UNLIMIT_DOES_NOT_EXISTS ||
                    responseCode == HTTP_403_NO_RIGHTS_FOR_CUSTOMER) {
                // 404 and 403 mean "no unlimit for this order" rather than failure; the null
                // result lets callers still use the timestamps.
                return new TimeSyncResponse<>(
                        null,
                        serverDateAtResponseReceived,
                        clientDateResponseReceived);
            } else {
                Timber.v("error response: " + responseString);
                throw DetailedError.parse(responseString);
            }
        }
    }

    @Override
    public Request createRequest() {
        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .get();
        return UiRequestHelper.buildWithHeader(new StringBuilder("Token "), token, builder, "Authorization");
    }

    public Observable<TimeSyncResponse<CheckUnlimitResult>> execute() {
        return Observable.fromCallable(this::executeInternal);
    }

    @Override
    public String getPath() {
        // For orderId 99 this gives "...unlimited_contacts?order_id=99".
        return "/api/v1/services/check/unlimited_contacts?order_id=" + orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Static constants, so they are usable in executeInternal even though they are declared at the
     * end.
     */
    private static final int HTTP_404_UNLIMIT_DOES_NOT_EXISTS = 404;
    private static final int HTTP_403_NO_RIGHTS_FOR_CUSTOMER = 403;
}
