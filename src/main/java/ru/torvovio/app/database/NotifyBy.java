/*
 * Parses one notification entry: an on/off value for each of the sms, email and push channels,
 * plus whether each key was present at all.
 */
package ru.torvovio.app.database;

import org.json.JSONObject;

@Deprecated
public class NotifyBy {
    private String description;
    private boolean sms;
    private boolean email;
    private boolean push;
    private boolean hasSms, hasEmail, hasPush;

    /**
     * A null argument throws NullPointerException at the first opt call.
     */
    public static NotifyBy from(JSONObject json) {
        NotifyBy result = new NotifyBy();
        // The description falls back to "notification" when the key is missing.
        result.description = json.optString("description", "notification");
        // optBoolean gives false for a missing key, so the has* fields below tell "absent" apart
        // from "false". For example, {"sms":false} gives sms false and hasSms true, while {} gives
        // both false.
        result.sms = json.optBoolean("sms");
        result.email = json.optBoolean("email");
        result.push = json.optBoolean("push");
        result.hasSms = json.has("sms");
        result.hasEmail = json.has("email");
        result.hasPush = json.has("push");
        return result;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEmail() {
        return email;
    }

    public boolean isHasEmail() {
        return hasEmail;
    }

    public boolean isHasPush() {
        return hasPush;
    }

    public boolean isHasSms() {
        return hasSms;
    }

    public boolean isPush() {
        return push;
    }

    public boolean isSms() {
        return sms;
    }
}
