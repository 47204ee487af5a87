/*
 * Wraps moderation statuses per profile field; the only field read is "full_name".
 */
package ru.torvovio.app.database;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class ModerationStatuses {
    private ModerationStatus fullName;

    /**
     * Null input gives null. When "full_name" is missing, optJSONObject yields null and
     * ModerationStatus.from returns null, so getFullName can be null.
     */
    public static ModerationStatuses from(JSONObject json) {
        if (json == null) {
            return null;
        }

        ModerationStatuses result = new ModerationStatuses();
        result.fullName = ModerationStatus.from(json.optJSONObject("full_name"));
        return result;
    }

    @Nullable
    public ModerationStatus getFullName() {
        return fullName;
    }
}
