/*
 * Parses the user profile and saves it to the settings store. It then stamps the profile with the
 * server time and the local sync time, records the user type, and emits the profile once before
 * completion.
 */
package ru.torvovio.app.api;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.ProfileItem;

public class GetProfileHandler implements GetProfileOperation.Handler {
    private final TorvovioClient client;
    private final ObservableEmitter<ProfileItem> subscriber;

    public GetProfileHandler(TorvovioClient client, ObservableEmitter<ProfileItem> subscriber) {
        this.client = client;
        this.subscriber = subscriber;
    }

    @Override
    public void onError(int statusCode, Exception e) {
        subscriber.onError(e);
    }

    @Override
    public void onSuccess(Date serverTime, String response) {
        try {
            JSONObject object = new JSONObject(response);
            ProfileItem profileItem = ProfileItem.from(object);
            client.settings.insertOrUpdateProfileItem(profileItem);
            profileItem.setServerTime(serverTime);
            profileItem.setSyncLocalTime(new Date());
            // The stored user type comes from the profile just parsed, so it follows every
            // successful profile fetch.
            client.settings.setUserType(profileItem.getType());

            subscriber.onNext(profileItem);
            subscriber.onComplete();

        } catch (JSONException e) {
            // Parsing comes before every write, so a parse failure leaves the settings unchanged.
            Log.e("TorvovioClient", "error parsing profile item", e);
            onError(0, e);
        }
    }

    @Override
    public void onFinish() {

    }
}
