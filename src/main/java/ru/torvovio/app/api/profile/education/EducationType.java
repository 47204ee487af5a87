package ru.torvovio.app.api.profile.education;

import com.google.gson.annotations.SerializedName;

/**
 * A kind of education from the directory (/api/v1/directory/education_types/): its id is sent as
 * the education's type, its title is shown in the type picker.
 */
public class EducationType {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getEducationTitle() {
        return title;
    }
}
