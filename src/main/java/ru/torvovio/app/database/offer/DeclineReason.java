/*
 * Holds a decline reason's caption and code, which Gson fills from the JSON keys named in the
 * annotations and callers read through getters.
 */
package ru.torvovio.app.database.offer;

import com.google.gson.annotations.SerializedName;

public class DeclineReason {
    @SerializedName("caption")
    private String caption;

    @SerializedName("code")
    private String code;

    public String getCaption() {
        return caption;
    }

    public String getCode() {
        return code;
    }
}
