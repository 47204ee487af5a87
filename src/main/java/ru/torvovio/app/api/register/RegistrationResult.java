/*
 * Holds the auth token, profile id and user type read from a registration reply. from expects a
 * top-level token and a nested user object with profile_id and type. It throws JSONException if
 * any of them is missing or unreadable, so a returned instance has all three set.
 */
package ru.torvovio.app.api.register;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationResult implements Serializable {
    private String token; // authorization
    private long profileId;
    private int userType;

    public static RegistrationResult from(JSONObject json) throws JSONException {
        RegistrationResult reg = new RegistrationResult();
        reg.token = json.getString("token");
        JSONObject user = json.getJSONObject("user");
        reg.profileId = user.getLong("profile_id");
        reg.userType = user.getInt("type");

        return reg;
    }

    public long getProfileId() {
        return profileId;
    }

    public String getToken() {
        return token;
    }

    public int getUserType() {
        return userType;
    }
}
