/*
 * Sends the registration step that stores a location: the latitude and longitude of a GeoPoint,
 * posted as JSON with the auth token. execute wraps the blocking call in an RxJava Single that
 * emits TRUE on 200 or 204. Otherwise the first api_errors entry decides the failure:
 * DetailedError with its title for validation_error, and a generic exception naming the response
 * code for anything else.
 */
package ru.torvovio.app.api.register;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.net.HttpURLConnection;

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
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.utils.geo.GeoUtils;

import timber.log.Timber;

public class RegisterOperationStep30 extends TorvovioOperation {
    private final String token;
    private final GeoPoint geoPoint;

    public RegisterOperationStep30(OkHttpClient httpClient, @NonNull String token, @NonNull GeoPoint geoPoint) {
        super(httpClient);
        this.token = token;
        this.geoPoint = geoPoint;
    }

    @Override
    public Request createRequest() {
        JsonObject body = new JsonObject();
        // Both coordinates pass through GeoUtils.formatCoord before they are added to the body.
        body.addProperty("latitude", GeoUtils.formatCoord(geoPoint.getLatitude()));
        body.addProperty("longitude", GeoUtils.formatCoord(geoPoint.getLongitude()));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        Request.Builder requestBuilder = new Request.Builder()
                .url(getUrl())
                .post(requestBody);
        // buildWithHeader adds the Authorization header and builds the Request in one call, so no
        // separate build follows.
        return UiRequestHelper.buildWithHeader(
                new StringBuilder("Token "), token, requestBuilder, "Authorization");
    }

    @Override
    public String getPath() {
        return "/api/v1/register/step_30/";
    }

    public Single<Boolean> execute() {
        // The request is built and sent only when the Single is subscribed, and the call blocks
        // the subscribing thread.
        return Single.create(emitter -> {
            try {
                Request request = createRequest();
                Response response = httpClient.newCall(request).execute();
                int responseCode = response.code();
                if (responseCode == HttpURLConnection.HTTP_OK
                || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    // The success body is never read; closing the response releases the
                    // connection.
                    response.close();
                    emitter.onSuccess(Boolean.TRUE);
                } else {
                    try {
                        String responseErrorString = response.body().string();
                        JSONObject json = new JSONObject(responseErrorString);
                        JSONArray jsonErrors = json.optJSONArray("api_errors");
                        if (jsonErrors != null) {
                            JSONObject errorObject = jsonErrors.optJSONObject(0);
                            if (errorObject != null) {
                                String code = errorObject.optString("code");
                                String detailed = errorObject.optString("title");

                                if (code.equals("validation_error")) {
                                    emitter.onError(new DetailedError(detailed));
                                    // Ends the emitter here so the generic error below is skipped.
                                    return;
                                }
                            }
                        }
                        // Covers codes other than validation_error and bodies with no usable first
                        // entry; for example, a 500 gives "Unexpected response code 500".
                        emitter.onError(new Exception("Unexpected response code " + responseCode));
                    } catch (JSONException e) {
                        // Error bodies that are not JSON fail the Single with the parse exception.
                        emitter.onError(e);
                    }
                }
            } catch (Exception e) {
                Timber.e(e);
                emitter.onError(e);
            }
        });
    }
}
