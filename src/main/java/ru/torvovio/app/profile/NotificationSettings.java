/*
 * Parses a JSON object keyed by notification id into NotificationSetting entries and can write
 * them back as JSON. The entries are kept in a LinkedHashMap in the order the keys were read. Each
 * entry needs a description string, and its email, sms and push flags are read with null as the
 * fallback. The adapter lists entries through asList and changes them through setNotification.
 */
package ru.torvovio.app.profile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.utils.JSONObjectExt;

public class NotificationSettings {
  public static final String[] CHANNELS = {"email", "sms", "push"};

  private LinkedHashMap<String, NotificationSetting> notificationToChannels = new LinkedHashMap<>();

  public NotificationSettings(JSONObject json) {
    Iterator<String> ids = json.keys();

    while (ids.hasNext()) {
      String id = ids.next();
      try {
        JSONObject object = json.getJSONObject(id);
        String description = object.getString("description");

        notificationToChannels.put(id, new NotificationSetting(id, description));

        for (String channel : CHANNELS) {
          // For example, {"news":{"description":"News","email":true}} gives a news entry with
          // email true, and sms and push left at the null fallback.
          setNotification(id, channel, JSONObjectExt.optBoolean(object, channel, null));
        }

      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
    }
  }

  public ArrayList<NotificationSetting> asList() {
    return new ArrayList<>(notificationToChannels.values());
  }

  public void setNotification(String notificationName, String channelName, Boolean checked) {
    // The name must already be a key; for an unknown name get returns null and this call throws
    // NullPointerException.
    notificationToChannels.get(notificationName).set(channelName, checked);
  }

  public int size() {
    return notificationToChannels.size();
  }

  /**
   * Writes only channels whose flag is non-null and leaves out the description, so the news
   * example comes back as {"news":{"email":true}}.
   */
  public JSONObject toJson() {
    JSONObject result = new JSONObject();

    ArrayList<NotificationSetting> list = asList();

    try {
      for (NotificationSetting notificationSetting : list) {
        JSONObject channels = new JSONObject();

        if (notificationSetting.hasEmail()) {
          channels.put("email", notificationSetting.getEmail());
        }

        if (notificationSetting.hasSms()) {
          channels.put("sms", notificationSetting.getSms());
        }

        if (notificationSetting.hasPush()) {
          channels.put("push", notificationSetting.getPush());
        }

        result.put(notificationSetting.getName(), channels);
      }
    } catch (JSONException e) {
      throw new RuntimeException("error converting NotificationsAdapter data to json");
    }

    return result;
  }
}
