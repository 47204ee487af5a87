/*
 * Deprecated holder for notification settings parsed from JSON.
 */
package ru.torvovio.app.database;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class NotificationSettings {
    private NotifyBy orderInviteNotifyBy;

    /**
     * getJSONObject throws JSONException when "settings" is missing or is not an object. Its value
     * is not kept, and nothing here assigns orderInviteNotifyBy, so its getter returns null.
     */
    public static NotificationSettings from(JSONObject json) throws JSONException {
        NotificationSettings result = new NotificationSettings();
        json.getJSONObject("settings");
        return result;
    }

    public NotifyBy getOrderInviteNotifyBy() {
        return orderInviteNotifyBy;
    }
}
