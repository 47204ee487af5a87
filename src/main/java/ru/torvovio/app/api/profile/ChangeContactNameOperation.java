/*
 * Renames one of the profile's contacts. The contact is addressed by type and value in the path,
 * and createRequest puts the new name in a JSON PATCH body. execute defers executeRequest into an
 * Observable that emits true once on a 200 reply, or errors with the parsed DetailedError
 * otherwise. The start of the call and its status code are logged through Timber.
 */
package ru.torvovio.app.api.profile;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;

import timber.log.Timber;

public class ChangeContactNameOperation extends TorvovioOperation {

    private String token;
    private final String contactType;
    private final String contactValue;
    private final String newContactName;

    public ChangeContactNameOperation(String token,
                                      String contactType,
                                      String contactValue,
                                      String newContactName,
                                      OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
        this.contactType = contactType;
        this.contactValue = contactValue;
        this.newContactName = newContactName;
    }

    private Object executeRequest() throws Exception {
        final Request request = createRequest();

        Timber.d("op %s started", getOperationName());
        Response response = httpClient.newCall(request).execute();
        int respCode = response.code();
        Timber.d("op %s response code: %s", getOperationName(), respCode);
        String body = response.body().string();
        if (respCode != 200) {
            throw DetailedError.parse(body);
        }

        return true;
    }

    @Override
    public Request createRequest() {
        // Only contact_name is sent; the contact type and value identify the target through the
        // path, not the body.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("contact_name", newContactName);
        } catch (JSONException e) {
            Timber.e(e);
            // JSONException is checked, so it is logged and rethrown unchecked to fit
            // createRequest's signature; it then surfaces as the Observable's error.
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParams.toString());

        return new Request.Builder()
                .addHeader("Authorization", "Token " + token)
                .url(getUrl())
                .patch(body)
                .build();
    }

    public Observable<Object> execute() {
        return Observable.fromCallable(this::executeRequest);
    }

    @Override
    public String getPath() {
        // Both parts are inserted as-is, so each must be a single path segment; type phone and
        // value 123 give /api/v1/profile/contacts/phone/123.
        return "/api/v1/profile/contacts/" + contactType + "/" + contactValue;
    }
}
