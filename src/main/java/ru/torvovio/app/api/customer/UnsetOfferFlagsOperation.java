/*
 * Builds and runs a blocking HTTP PUT that sends a JSON list of flag strings to one offer of one
 * order, and reports the outcome through a three-method callback. Callers construct it with a
 * token and client, then set the order id, offer id and flags before calling execute, because
 * createRequest and getPath read those fields only when the request is built. Once the request is
 * built, execute ends with onFinish on every path, after onSuccess or onError.
 */
package ru.torvovio.app.api.customer;

import java.io.IOException;
import java.util.Collection;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public class UnsetOfferFlagsOperation extends TorvovioOperation {

    private String token;
    private long offerId;
    private long orderId;
    private Collection<String> flags;

    public UnsetOfferFlagsOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public Request createRequest() {
        // The body has the shape {"flags": [...]}, with the strings in the collection's iteration
        // order; an empty collection sends an empty array.
        JSONObject json = new JSONObject();
        JSONArray jsonFlags = new JSONArray();
        for (String flag : flags) {
            jsonFlags.put(flag);
        }
        try {
            json.put("flags", jsonFlags);
        } catch (JSONException e) {
            throw new RuntimeException("creating request failed", e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        Request.Builder builder = new Request.Builder().url(getUrl()).put(body);
        // The token goes in the Authorization header in the form "Token <token>".
        return builder.addHeader("Authorization", "Token " + token).build();
    }

    public void execute(Handler handler) {
        // Built outside the try block, so an exception here reaches the caller directly and
        // neither onError nor onFinish is called.
        Request request = createRequest();
        Response response;
        // Stays 0 when the call fails before any response arrives, so onError(0, e) marks a
        // transport failure rather than an HTTP status.
        int code = 0;
        // If onSuccess itself throws a RuntimeException, the catch block logs it but this flag
        // stops onError from also being reported.
        boolean successCalled = false;
        try {
            Timber.v(getOperationName() + " started");
            response = httpClient.newCall(request).execute();
            code = response.code();

            Timber.i(getOperationName() + " response code: " + code);
            String responseBody = response.body().string();
            // Only 200 counts as success; any other code, such as 204 or 400, goes to onError with
            // the body parsed as a DetailedError, and if that parse throws, the catch reports the
            // RuntimeException with the same code instead.
            if (code == 200) {
                successCalled = true;
                handler.onSuccess(responseBody);
                return;
            }
            handler.onError(code, DetailedError.parse(responseBody));
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());
            if (!successCalled) {
                handler.onError(code, e);
            }
        } finally {
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    /**
     * Each method runs synchronously on the thread that called execute.
     */
    public interface Handler {

        void onSuccess(String responseBody);

        void onError(int code, Exception ex);

        void onFinish();
    }

    @Override
    public String getPath() {
        // For example, orderId 5 and offerId 12 give /api/v1/orders/5/offers/12/unset_flags; ids
        // never set stay 0.
        return "/api/v1/orders/" + orderId + "/offers/" + offerId + "/unset_flags";
    }

    public void setFlags(Collection<String> flags) {
        this.flags = flags;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
