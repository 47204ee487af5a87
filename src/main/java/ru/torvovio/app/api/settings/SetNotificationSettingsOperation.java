/*
 * Saves the user's notification settings by POSTing them as JSON under a "settings" key with a
 * token Authorization header. The server's reply is read back into a new NotificationSettings, so
 * the caller gets the stored values instead of its own copy. setNotificationSettings must be
 * called before execute, because createRequest serializes that field. execute defers the blocking
 * call until subscription.
 */
package ru.torvovio.app.api.settings;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.api.TorvovioOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.profile.NotificationSettings;

import timber.log.Timber;

public class SetNotificationSettingsOperation extends TorvovioOperation {

    /**
     * The only status treated as success; every other code is parsed as a DetailedError.
     */
    public static final int HTTP_200_SETTINGS_CHANGED = 200;

    private String token;
    private NotificationSettings notificationSettings;

    public SetNotificationSettingsOperation(String token, OkHttpClient httpClient) {
        super(httpClient);
        this.token = token;
    }

    /**
     * The body is read before the status check so that error replies can be handed to
     * DetailedError.parse. A success reply must contain a "settings" object, or getJSONObject
     * throws JSONException.
     */
    private NotificationSettings executeInternal() throws Exception {
        Request request = createRequest();
        timber.log.Timber.d("op %s started", getOperationName());
        okhttp3.Response response = httpClient.newCall(request).execute();
        int responseCode = response.code();
        timber.log.Timber.d("op %s response code: %s", getOperationName(), responseCode);
        ResponseBody body = response.body();
        String bodyStr = body.string();
        if (responseCode != HTTP_200_SETTINGS_CHANGED) {
            throw DetailedError.parse(bodyStr);
        }
        JSONObject json = new JSONObject(bodyStr);
        JSONObject jsonSettings = json.getJSONObject("settings");
        NotificationSettings settings = new NotificationSettings(jsonSettings);
        return settings;
    }

    @Override
    public Request createRequest() {
        JSONObject json = new JSONObject();
        // Wraps the settings as {"settings": {...}}; a null notificationSettings fails here.
        JSONObject jsonSettings = notificationSettings.toJson();
        try {
            json.put("settings", jsonSettings);
        } catch (JSONException e) {
            // Checked JSONException is rethrown unchecked, so createRequest needs no throws
            // clause.
            throw new RuntimeException("error creating request", e);
        }
        MediaType jsonMime = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(jsonMime, json.toString());
        try {
            // Logs the outgoing JSON, pretty-printed with an indent of 4, at error level.
            timber.log.Timber.e(json.toString(4));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Request.Builder builder = new Request.Builder();
        return UiRequestHelper.appendHeader(new StringBuilder("Token "), token, builder, "Authorization")
                .url(getUrl())
                .post(requestBody)
                .build();
    }

    public Observable<NotificationSettings> execute() {
        return Observable.fromCallable(this::executeInternal);
    }

    public void setNotificationSettings(NotificationSettings notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    @Override
    public String getPath() {
        return "/notification/usersetting/";
    }
}
