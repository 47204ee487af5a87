/*
 * Sends a PUT with JSON text, a consent flag and a contact id to an offer's contact endpoint, and
 * reports the outcome through a Handler. setParams must be called before execute, because
 * createRequest and getPath both read params. execute runs synchronously on the calling thread: a
 * 200 sends the body to onSuccess, any other code calls onError with a null exception, and a
 * caught IOException or RuntimeException calls onError with that exception. onFinish follows each
 * of these.
 */
package ru.torvovio.app.api.customer;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.TorvovioOperation;

import timber.log.Timber;

public class OpenContactOperation extends TorvovioOperation {
    private static final String TAG = "OpenContactOperation";
    private String token;
    private Params params;

    public OpenContactOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    @Override
    public Request createRequest() {

        // Params starts text as an empty string, so this key carries a value even if setText was
        // never called.
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("text", params.getText());
            dataJson.put("contact_sharing_agreed", params.isContactSharingAgreed());
            dataJson.put("contact", params.getContactId());
        } catch (JSONException e) {
            // JSONException is checked, so it is wrapped to fit createRequest's signature.
            throw new RuntimeException("error creating " + getOperationName() + "request", e);
        }

        // The JSON string is sent as the body with the application/json content type.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), dataJson.toString());

        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .put(body);

        return builder.addHeader("Authorization", "Token " + token).build();
    }

    public void execute(Handler handler) {
        // Built before the try, so a failure here, such as params still null, reaches the caller
        // and no Handler method runs.
        Request request = createRequest();
        // Starts at 0, so a failure before any response arrives reports code 0 to onError.
        int code = 0;
        try {
            Timber.v(getOperationName() + " started");
            Response response = httpClient.newCall(request).execute();
            code = response.code();
            Timber.i(getOperationName() + " response code: " + code);

            switch (code) {
                case HttpURLConnection.HTTP_OK: {
                    String responseText = response.body().string();
                    handler.onSuccess(responseText);
                }
                break;

                default:
                    // onError gets a null exception on this path; the body is read only after the
                    // callback, for logging.
                    handler.onError(code, null);
                    Timber.v("error response: " + response.body().string());
            }

        } catch (IOException | RuntimeException e) {
            Timber.e(e, "error while performing " + getOperationName());
            // A RuntimeException thrown by onSuccess or onError is also caught here, so the
            // handler can see onError after another callback.
            handler.onError(code, e);
        } finally {
            // Runs after success, error or caught exception, so onFinish is the last callback for
            // any request that was built.
            handler.onFinish();
            Timber.v(getOperationName() + " finished");
        }
    }

    @Override
    public String getPath() {
        // Order 5 and offer 9 give /api/v1/orders/5/offers/9/contact.
        return "/api/v1/orders/" + params.getOrderId() +
                "/offers/" + params.getOfferId() +
                "/contact";
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * All three callbacks run on the thread that called execute.
     */
    public interface Handler {
        void onSuccess(String response);

        void onError(int code, Exception e);

        void onFinish();
    }

    /**
     * Ids default to 0 and contactSharingAgreed to false when their setters are not called.
     */
    public static class Params {
        private long contactId;
        private long offerId;
        private long orderId;
        private String text = "";
        private boolean contactSharingAgreed;

        public long getContactId() {
            return contactId;
        }

        public void setContactId(long contactId) {
            this.contactId = contactId;
        }

        public long getOfferId() {
            return offerId;
        }

        public void setOfferId(long offerId) {
            this.offerId = offerId;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isContactSharingAgreed() {
            return contactSharingAgreed;
        }

        public void setContactSharingAgreed(boolean contactSharingAgreed) {
            this.contactSharingAgreed = contactSharingAgreed;
        }
    }
}
