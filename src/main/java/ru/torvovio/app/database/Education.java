/*
 * Describes one education entry of a profile and serves both as a Room entity stored in the
 * educations table and as a Gson target. ContractorItem.from maps its education array into a list
 * of these. Fields carry Gson names that match the JSON keys, and several also carry snake_case
 * Room column names. Getter and setter pairs give Room access to the private fields, and
 * Serializable lets instances travel inside bundles or intents.
 */
package ru.torvovio.app.database;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "educations")
public class Education implements Serializable {

    /**
     * Primary key without autoGenerate, so rows are keyed by the id that came in the JSON rather
     * than a generated one.
     */
    @PrimaryKey
    @SerializedName("id")
    private long id;

    @Nullable
    @SerializedName("city")
    private String city;

    @Nullable
    @SerializedName("occupation")
    private String occupation;

    @Nullable
    @ColumnInfo(name = "type_name")
    @SerializedName("type_name")
    private String typeName;

    @Nullable
    @SerializedName("university")
    private String university;

    /**
     * A plain int, so it reads 0 when the JSON omits graduate_year.
     */
    @ColumnInfo(name = "graduate_year")
    @SerializedName("graduate_year")
    private int graduateYear;

    @Nullable
    @ColumnInfo(name = "moderation_reason")
    @SerializedName("moderation_reason")
    private String moderationReason;

    /**
     * Numeric moderation state as received, unlike ContractorItem, which keeps its statuses as
     * ModerationStatus objects.
     */
    @ColumnInfo(name = "moderation_status")
    @SerializedName("moderation_status")
    private int moderationStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Nullable
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Nullable
    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    @Nullable
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Nullable
    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public int getGraduateYear() {
        return graduateYear;
    }

    public void setGraduateYear(int graduateYear) {
        this.graduateYear = graduateYear;
    }

    @Nullable
    public String getModerationReason() {
        return moderationReason;
    }

    public void setModerationReason(String moderationReason) {
        this.moderationReason = moderationReason;
    }

    public int getModerationStatus() {
        return moderationStatus;
    }

    public void setModerationStatus(int moderationStatus) {
        this.moderationStatus = moderationStatus;
    }

    /**
     * Null strings print as 'null' inside the quotes, so a missing city shows as city='null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Education{");
        sb.append("id=").append(id);
        sb.append(", city='").append(city).append('\'');
        sb.append(", occupation='").append(occupation).append('\'');
        sb.append(", typeName='").append(typeName).append('\'');
        sb.append(", university='").append(university).append('\'');
        sb.append(", graduateYear=").append(graduateYear);
        sb.append(", moderationReason='").append(moderationReason).append('\'');
        sb.append(", moderationStatus=").append(moderationStatus);
        sb.append('}');
        return sb.toString();
    }
}
