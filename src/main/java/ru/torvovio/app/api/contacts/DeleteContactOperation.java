/*
 * Deletes an email or phone contact with an authorized DELETE to a path built from the type and
 * the value, reformatting phones for the API first. execute returns a cold Observable, so the
 * request is sent only when it is subscribed to, and again on each new subscription.
 */
package ru.torvovio.app.api.contacts;

import helpers.StringBuilderHelper;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.utils.StringUtils;

import timber.log.Timber;

public class DeleteContactOperation extends TorvovioOperation {

    public static final int HTTP_204_DELETED_SUCCESSFULLY = 204;

    private final OkHttpClient httpClient;
    private String type;
    private String value;
    private String token;
    public static String CONTACT_TYPE_EMAIL = "email";
    public static String CONTACT_TYPE_PHONE = "phone";

    public DeleteContactOperation(
            String token,
            String type,
            String contact,
            OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
        this.value = contact;
        if (CONTACT_TYPE_PHONE.equals(type)) {
            this.value = StringUtils.formatPhoneForApi(contact);
        }
        this.type = type;
        this.httpClient = httpClient;
    }

    @Override
    public Request createRequest() {
        Request.Builder requestBuilder = new Request.Builder()
                .url(getUrl())
                .delete();

        return UiRequestHelper.appendHeader(StringBuilderHelper.create("Token "), token, requestBuilder,
                        "Authorization")
                .header("Content-Type", "application/javascript")
                .build();
    }

    @Override
    public String getPath() {
        // Type and value are concatenated without encoding, and the path is the same one
        // RequestConfirmNewContactCodeOperation sends its PUT to.
        return "/api/v1/profile/contacts/" + type + "/" + value;
    }

    public Observable<Object> execute() {
        return Observable.fromCallable(() -> {
            Request request = createRequest();

            Timber.d("op %s started", getOperationName());
            Response response = httpClient.newCall(request).execute();
            int statusCode = response.code();
            Timber.d("op %s response code: %s", getOperationName(), statusCode);

            final String body = response.body().string();
            // Only 204 counts as success. Any other status, 200 included, becomes the Throwable
            // that DetailedError.parse builds from the body, and the subscriber receives it in
            // onError, as it does IOExceptions from the call.
            if (statusCode != HTTP_204_DELETED_SUCCESSFULLY) {
                throw DetailedError.parse(body);
            }

            // The emitted value carries no data; its arrival alone signals that the delete
            // succeeded.
            return true;
        });
    }


}
