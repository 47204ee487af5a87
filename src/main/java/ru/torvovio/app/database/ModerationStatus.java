/*
 * Parses a moderation result made of a status code and a reason text.
 */
package ru.torvovio.app.database;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class ModerationStatus {
    private int status;
    private String reason;

    /**
     * Null input gives null. A missing "status" gives 0, which equals STATUS_ON_MODERATION, and a
     * missing "reason" gives "".
     */
    @Nullable
    public static ModerationStatus from(JSONObject json) {
        if (json == null) {
            return null;
        }
        ModerationStatus result = new ModerationStatus();
        result.status = json.optInt("status", 0);
        result.reason = json.optString("reason", "");
        return result;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }
}
