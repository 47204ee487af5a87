/*
 * Holds one certificate image record as Gson reads it: each field is bound by @SerializedName to a
 * JSON key, and there are getters but no setters, so values come only from deserialization.
 * Because the class is Serializable, an instance can also be passed whole through Java
 * serialization.
 */
package ru.torvovio.app.database;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CertificateItem implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("picture_large")
    private String pictureLarge;

    @SerializedName("picture")
    private String picture;

    @SerializedName("picture_medium")
    private String pictureMedium;

    @SerializedName("picture_small")
    private String pictureSmall;

    /**
     * A plain int, so a response without moderation_status leaves it at 0.
     */
    @SerializedName("moderation_status")
    private int moderationStatus;

    @SerializedName("moderation_reason")
    private String moderationReason;

    public long getId() {
        return id;
    }

    public String getModerationReason() {
        return moderationReason;
    }

    public int getModerationStatus() {
        return moderationStatus;
    }

    public String getPicture() {
        return picture;
    }

    public String getPictureLarge() {
        return pictureLarge;
    }

    public String getPictureMedium() {
        return pictureMedium;
    }

    public String getPictureSmall() {
        return pictureSmall;
    }
}
