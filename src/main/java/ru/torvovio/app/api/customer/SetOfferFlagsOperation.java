/*
 * Sends a JSON object whose flags array holds the given strings to an offer's set_flags endpoint
 * with PUT, and reports the outcome through a Handler. setFlags, setOfferId and setOrderId
 * configure the request before execute. flags must be set, since createRequest iterates it and a
 * null collection throws before any callback. execute is synchronous: a 200 passes the body to
 * onSuccess, any other code passes the exception from DetailedError.parse to onError, and
 * transport or runtime failures also go to onError. onFinish runs last once the request is built.
 */
package ru.torvovio.app.api.customer;

import java.io.IOException;
import java.net.HttpURLConnection;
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

public class SetOfferFlagsOperation extends TorvovioOperation {
    private static final String TAG = "SetLocationOperation";
    private Collection<String> flags;
    /**
     * offerId and orderId default to 0 and go into the path as they are if never set.
     */
    private long offerId;
    private long orderId;
    private String token;

    public SetOfferFlagsOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public Request createRequest() {

        JSONObject dataJson = new JSONObject();
        JSONArray flagsArray = new JSONArray();
        // Strings are added in the collection's iteration order; an empty collection sends
        // {"flags":[]}.
        for (String s : flags) {
            flagsArray.put(s);
        }
        try {
            dataJson.put("flags", flagsArray);
        } catch (JSONException e) {
            // JSONException is checked, so it is wrapped to fit createRequest's signature.
            throw new RuntimeException("creating request failed", e);
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), dataJson.toString());

        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .put(body);

        return builder.addHeader("Authorization", "Token " + token).build();
    }

    public void execute(Handler handler) {
        Request request = createRequest();
        int code = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();
            code = response.code();
            Timber.i(getOperationName() + " response code: " + code);
            // The body is read before the switch, so both branches share it, and a read failure
            // lands in the catch with the code already set.
            String responseText = response.body().string();
            switch (code) {
                case HttpURLConnection.HTTP_OK: {
                    handler.onSuccess(responseText);
                }
                break;

                default:
                    // If DetailedError.parse throws a RuntimeException, the catch below calls
                    // onError again with that exception.
                    handler.onError(code, DetailedError.parse(responseText));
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
        // Order 5 and offer 9 give /api/v1/orders/5/offers/9/set_flags.
        return "/api/v1/orders/" + orderId +
                "/offers/" + offerId +
                "/set_flags";
    }

    /**
     * The collection is stored by reference, so changes made to it before execute appear in the
     * request.
     */
    public void setFlags(Collection<String> newFlags) {
        this.flags = newFlags;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * All three callbacks run on the thread that called execute.
     */
    public interface Handler {
        void onSuccess(String response);

        void onError(int code, Exception e);

        void onFinish();
    }
}
